/*
 * Builds the on-disk layout that other code reaches through StaticValues. It first makes a
 * dalvotra.cn/CFG directory under the app files directory, holding five config files and a
 * database, and publishes those paths. The database helper is created and handed to
 * DatabaseManager only after the paths are set. It then sets up a root dalvotra.cn directory under
 * the internal DevInfo path, falling back to external storage, and adds a 资源包 subfolder. Errors
 * are printed and skipped so later steps still run; file creation failures also show an alert
 * dialog.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.os.Environment;

import cn.dalvotra.supermemory.tools.DatabaseHelper;
import cn.dalvotra.supermemory.tools.DatabaseManager;

import java.io.File;
import java.io.IOException;

public class InitConfigFile
{
	public static final int kaoshitimes_110 = 99999;
	public static final int kaoshitimes_34sheng = 99999;
	public static final int kaoshitimes_36ji = 99999;
	public static final int kaoshitimes_sanzijing = 99999;
	public static final int kaoshitimes_puke = 99999;
	public static final int kaoshitimes_gurou = 99999;
	public static final int kaoshitimes_shouji =99999;
	public static final int kaoshifinish_110 = 100;
	public static final int kaoshifinish_34sheng = 100;
	public static final int kaoshifinish_36ji = 100;
	public static final int kaoshifinish_sanzijing = 100;
	public static final int kaoshifinish_puke = 100;
	public static final int kaoshifinish_gurou = 6;
	public static final int kaoshifinish_gurou10 = 7;
	public static final int kaoshifinish_gurou8 = 9;
	public static final int kaoshifinish_shouji = 100;
	/**
	 * Both are resolved once, when the class is initialised, so each updateCFG call reuses the
	 * same internal DevInfo.
	 */
	public static DevMountInfo dev = DevMountInfo.getInstance();
	public static DevInfo info = dev.getInternalInfo();

	public static void updateCFG(Activity osContext)
	{
		String tempDirName = "";
		try
		{
			tempDirName = StaticValues.getAppFilesDir(osContext) + "/dalvotra.cn";
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		File tempDirNameFile = new File(tempDirName);
		// mkdir creates only one level, so the app files dir must already exist. dalvotra.cn has to
		// be made before CFG below it.
		if(!tempDirNameFile.isDirectory()){
			try
			{
				tempDirNameFile.mkdir();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		
		// The CFG directory is made one level at a time after dalvotra.cn, because mkdir does not
		// create parents.
		tempDirName = tempDirName + "/CFG" ;
		
		tempDirNameFile = new File(tempDirName);
		if(!tempDirNameFile.isDirectory()){
			try
			{
				tempDirNameFile.mkdir();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// These shared paths must be assigned before the DatabaseHelper below, which is given
		// myDBName.
		StaticValues.configFileName = tempDirName+ "/SuperMemory.cfg";
		StaticValues.llkfeituFileName = tempDirName + "/llk_feitu.cfg";
		StaticValues.kaoshiFileName = tempDirName + "/kaoshi.cfg";
		StaticValues.pukeFileName = tempDirName + "/puke.cfg";
		StaticValues.gurouFileName = tempDirName + "/gurou.cfg";
		StaticValues.myDBName = tempDirName+ "/mSuperMemoryDB";
		
				
		try
		{
			// If this constructor throws, mSQLiteOpenHelper keeps whatever value it held before,
			// and that value is what DatabaseManager receives next.
			StaticValues.mSQLiteOpenHelper = new DatabaseHelper(osContext,StaticValues.myDBName, null, 1);
		} catch (Exception e2)
		{
			e2.printStackTrace();
		}

		try
		{
			DatabaseManager.initializeInstance(StaticValues.mSQLiteOpenHelper);
		} catch (Exception e2)
		{

			e2.printStackTrace();
		}

		
		
		// Each of the five files is created empty only when absent, so existing settings survive
		// repeated calls. createNewFile needs CFG to exist, or it throws and the dialog is shown.
		File tmpFile1 = new File(StaticValues.configFileName);
		if (!tmpFile1.exists())// 配置文件1不存在
		{
			try
			{
				tmpFile1.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(osContext, "创建配置文件1失败！",e.getMessage()+e.toString(), "确定");
			}
		}
		
		
		File tmpFile2 = new File(StaticValues.llkfeituFileName);
		if(!tmpFile2.exists())//配置文件2不存在
		{
			try
			{
				tmpFile2.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(osContext, "创建配置文件2失败！",e.getMessage()+e.toString(), "确定");
			}
		}
		
		File tmpFile3 = new File(StaticValues.kaoshiFileName);
		if(!tmpFile3.exists())//配置文件3不存在
		{
			try
			{
				tmpFile3.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(osContext, "创建配置文件3失败！",e.getMessage()+e.toString(), "确定");
			}
		}
		
		File tmpFile4 = new File(StaticValues.pukeFileName);
		if(!tmpFile4.exists())//配置文件4不存在
		{
			try
			{
				tmpFile4.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(osContext, "创建配置文件4失败！",e.getMessage()+e.toString(), "确定");
			}
		}
		
		File tmpFile5 = new File(StaticValues.gurouFileName);
		if(!tmpFile5.exists())//配置文件5不存在
		{
			try
			{
				tmpFile5.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(osContext, "创建配置文件5失败！",e.getMessage()+e.toString(), "确定");
			}
		}
		
		
		
			
		
		//*************创建根目录****************************************************		
		try
		{
			// If getPath throws, dirName keeps its earlier value.
			StaticValues.dirName = info.getPath() + "/dalvotra.cn";
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		String checkFileName = StaticValues.dirName + "/test.cfg";
		File mCheckFile = new File(checkFileName);
		File mDirNameFile = new File(StaticValues.dirName);
		// The fallback runs only when an exception is thrown. mkdir signals failure by returning
		// false, so in practice the fallback is reached when createNewFile then throws because the
		// directory is missing.
		if (!mDirNameFile.isDirectory())
		{
			try
			{
				mDirNameFile.mkdir();
				mCheckFile.createNewFile();
			} catch (Exception e)
			{
			    e.printStackTrace();
			    
				try
				{
					StaticValues.dirName = Environment
							.getExternalStorageDirectory() + "/dalvotra.cn";
				} catch (Exception e111)
				{
					e111.printStackTrace();
				}
			    checkFileName = StaticValues.dirName + "/test.cfg";
				mCheckFile = new File(checkFileName);
				mDirNameFile = new File(StaticValues.dirName);
				try
				{
					mDirNameFile.mkdir();
					mCheckFile.createNewFile();
				} catch (Exception e11)
				{
					e11.printStackTrace();
					// withSDCard is cleared only when both the internal path and external storage
					// fail.
					StaticValues.withSDCard = false;
					AlertDialogWin.showAlertDialog(osContext, "创建根目录失败，截屏文件将无法保存！",e11.getMessage()+e11.toString(), "确定");
				}
				
			}
		}
		
		//*************创建资源包目录****************************************************
		String reSourcePackageDir = StaticValues.dirName + "/资源包";
		// mkdirs also creates missing parents. This step runs under whichever dirName was last
		// set, even after both attempts failed.
		File reSourcePackageDirFile = new File(reSourcePackageDir);
		if(!reSourcePackageDirFile.isDirectory()){
			try
			{
				reSourcePackageDirFile.mkdirs();
			} catch (Exception e)
			{
			    e.printStackTrace();
			}
		}
		
		
	}

}
