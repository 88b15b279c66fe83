package cn.dalvotra.supermemory;

import android.os.Environment;

/**
 * Mount info of the device's storage. Both the internal and the external info name the shared
 * storage root of Environment.getExternalStorageDirectory(); its path is read each time getPath is
 * called, so a DevInfo kept in a static field follows the storage of the current run.
 */
public class DevMountInfo implements IDev
{
	private static final DevMountInfo INSTANCE = new DevMountInfo();

	private DevMountInfo()
	{
	}

	public static DevMountInfo getInstance()
	{
		return INSTANCE;
	}

	@Override
	public DevInfo getExternalInfo()
	{
		return storageRoot("external");
	}

	@Override
	public DevInfo getInternalInfo()
	{
		return storageRoot("internal");
	}

	private static DevInfo storageRoot(String label)
	{
		DevInfo info = new DevInfo()
		{
			@Override
			public String getPath()
			{
				return Environment.getExternalStorageDirectory().getPath();
			}

			@Override
			public String getMount_point()
			{
				return getPath();
			}
		};
		info.setLabel(label);
		return info;
	}
}
