/*
 * Tests the files, folders and database that StaticValues.initApplication prepares when
 * SuperMemoryActivity starts, and the two stores built on them: named parameters and the key-value
 * text of the cfg files. Each test starts from a freshly built main activity, which runs that
 * set-up.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Storage that every screen rests on: InitConfigFile through StaticValues.initApplication. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	private SuperMemoryActivity act;

	@Before
	public void start() {
		act = Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
	}

	@Test
	public void initApplicationMakesFoldersAndFilesAndKeepsThemOnASecondRun() {
		// Every listed path must exist as a file after start, next to the data folder and its 资源包
		// subfolder.
		String[] files = { StaticValues.configFileName, StaticValues.llkfeituFileName, StaticValues.kaoshiFileName,
				StaticValues.pukeFileName, StaticValues.gurouFileName, StaticValues.myDBName };
		for (String f : files) {
			assertTrue(f, new File(f).isFile());
		}
		assertTrue(new File(StaticValues.dirName).isDirectory());
		assertTrue(new File(StaticValues.dirName + "/资源包").isDirectory());

		// Values written before a second initApplication call survive it, so existing files and
		// rows are kept rather than recreated.
		StaticValues.putJinDuZhi(StaticValues.configFileName, "kept", "yes", act);
		StaticValues.setParameterValue(act, "keptParam", "1");
		StaticValues.initApplication(act);
		assertEquals("yes", StaticValues.getJinDuZhi(StaticValues.getJinDuAll(StaticValues.configFileName, act), "kept", act));
		assertEquals("1", StaticValues.getParameterValue(act, "keptParam"));
	}

	@Test
	public void parametersReadBackAndAMissingOneIsEmpty() {
		// A second set of the same name replaces the first; a name never set reads as an empty
		// string.
		StaticValues.setParameterValue(act, "QQName", "张三");
		StaticValues.setParameterValue(act, "QQName", "李四");
		assertEquals("李四", StaticValues.getParameterValue(act, "QQName"));
		assertEquals("", StaticValues.getParameterValue(act, "neverSet"));
	}

	@Test
	public void cfgValuesAreReplacedAndAMissingKeyReadsNone() {
		String file = StaticValues.llkfeituFileName;
		// The feitu file starts empty. A second put of the same key replaces its value, an empty
		// value reads back empty, and an absent key reads NONE, even gurouxl1, which is a prefix
		// of a stored key.
		assertEquals("", StaticValues.getJinDuAll(file, act));
		StaticValues.putJinDuZhi(file, "gurouxl1:6", "12 -> <3>: 5", act);
		StaticValues.putJinDuZhi(file, "other", "", act);
		StaticValues.putJinDuZhi(file, "gurouxl1:6", "7", act);
		String all = StaticValues.getJinDuAll(file, act);
		assertEquals("7", StaticValues.getJinDuZhi(all, "gurouxl1:6", act));
		assertEquals("", StaticValues.getJinDuZhi(all, "other", act));
		assertEquals("NONE", StaticValues.getJinDuZhi(all, "gurouxl1", act));
	}
}
