/*
 * Shows a message dialog with one or two buttons on the given activity. Both overloads build the
 * dialog with AlertDialog.Builder, show it and return the static youWant flag. The positive button
 * sets the flag to true and the negative button sets it to false, each before closing the dialog.
 * Because the flag is static, every dialog shown through this class shares it.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogWin {
	/**
	 * Starts as true and keeps the last button choice across all dialogs.
	 */
	private static boolean youWant=true;

	public static boolean showAlertDialog(Activity activity,
			String title, String message, String ok){
		    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			AlertDialog alertDialog = 
					  // 这个就是声明了一个AlertDialog和AlertDialog.Builder类

					 builder.setTitle(title) .setMessage(message)
					 
					// 这是对框框的标题和文字的添加

					 .setPositiveButton(ok, new DialogInterface.OnClickListener() {

					 public void onClick(DialogInterface dialog, int whichButton)
							 

					 { 
					

					  // 这是点击以后的代码块，dialog是这个框，whichButton是按钮的索引

						youWant=true;
					  dialog.cancel();

					  }

					 }).create();
			alertDialog.show();
			return youWant;
}

	/**
	 * Same as the one-button form, plus a negative button whose click sets youWant to false.
	 */
	public static boolean showAlertDialog(Activity activity,
			String title, String message, String ok, String cancel) {
	    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		AlertDialog alertDialog = 
				  // 这个就是声明了一个AlertDialog和AlertDialog.Builder类

				 builder.setTitle(title) .setMessage(message)
				 
				// 这是对框框的标题和文字的添加

				 .setPositiveButton(ok, new DialogInterface.OnClickListener() {

				 public void onClick(DialogInterface dialog, int whichButton)
						 

				 { 
				

				  // 这是点击以后的代码块，dialog是这个框，whichButton是按钮的索引

					youWant=true;
				  dialog.cancel();

				  }

				 }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {

						 public void onClick(DialogInterface dialog, int whichButton)
								 

						 { 
						

						  // 这是点击以后的代码块，dialog是这个框，whichButton是按钮的索引

							youWant=false;
						  dialog.cancel();
						 

						  }

					 
					 

					 }).create();
		alertDialog.show();
		return youWant;
	}
}
