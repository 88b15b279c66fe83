/*
 * Tests StaticValues helpers and DESUtil directly with small inputs: the random key pool, text
 * sizing, the DES round trip, the package field format and the repeat check. The package test
 * reaches ResourcePackagesActivity's private getHeadInfo by reflection, so its fields are written
 * exactly as the builder writes them.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the drills, exams and packages rest on, in StaticValues and DESUtil. */
@RunWith(RobolectricTestRunner.class)
public class StaticValuesRulesTest {

	@Test
	public void randomPoolGivesEachKeyOnceThenRunsDry() {
		Hashtable<Integer, Integer> pool = new Hashtable<Integer, Integer>();
		// Keys 3 to 7 make five entries; each getRandomRest call removes the key it returns, so
		// five calls see every key once and empty the pool, and a later request for 4 keys returns
		// an empty array.
		StaticValues.initHashtable(3, 7, pool);
		HashSet<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			int k = StaticValues.getRandomRest(pool);
			assertTrue(k >= 3 && k <= 7 && seen.add(k));
		}
		assertTrue(pool.isEmpty());
		assertEquals(0, StaticValues.getRandomRest(pool, 4, null).length);
	}

	@Test
	public void initHashtableClearsAndRefillsAndTakesNoneWhenToIsBelowFrom() {
		Hashtable<Integer, Integer> pool = new Hashtable<Integer, Integer>();
		StaticValues.initHashtable(0, 109, pool);
		// Refilling with 5 to 6 after 0 to 109 leaves exactly 2 keys, so the pool is cleared
		// first; the range 9 to 8 then adds none.
		StaticValues.initHashtable(5, 6, pool);
		assertEquals(2, pool.size());
		StaticValues.initHashtable(9, 8, pool);
		assertTrue(pool.isEmpty());
	}

	@Test
	public void drawTextSizeFitsItsBox() {
		Paint paint = new Paint();
		// The first entry must be positive, and the second and third must stay within the 200 by
		// 40 box.
		int[] size = StaticValues.getDrawTextSize(paint, "骨肉相连", 200, 40);
		assertTrue(size[0] > 0);
		assertTrue(size[1] <= 200 && size[2] <= 40);
	}

	@Test
	public void desRoundTripsChineseText() throws Exception {
		String secret = DESUtil.encryptDES("三字经：人之初，性本善", "jiyiInte");
		// The cipher text contains no line break and decrypts with the same eight-character key.
		assertTrue(secret.indexOf('\n') < 0);
		assertEquals("三字经：人之初，性本善", DESUtil.decryptDES(secret, "jiyiInte"));
	}

	@Test
	public void packageFieldWrittenAsTheBuilderWritesReadsBack() throws Exception {
		ResourcePackagesActivity builder = Robolectric.buildActivity(ResourcePackagesActivity.class).get();
		Method head = ResourcePackagesActivity.class.getDeclaredMethod("getHeadInfo", String.class);
		head.setAccessible(true);
		byte[] first = (byte[]) head.invoke(builder, "我的资源包");
		byte[] bytes = StaticValues.appendByte(first, (byte[]) head.invoke(builder, "NONE"));

		// Two fields are written back to back. Each getNextInfo call reads one field at the given
		// offset, leaving its text in resStrInfo and the next offset in newOffSet, so the first
		// read ends at first.length and the second at the array's end.
		StaticValues.getNextInfo(bytes, 0, 1, builder);
		assertEquals("我的资源包", StaticValues.resStrInfo);
		assertEquals(first.length, StaticValues.newOffSet);
		StaticValues.getNextInfo(bytes, StaticValues.newOffSet, 1, builder);
		assertEquals("NONE", StaticValues.resStrInfo);
		assertEquals(bytes.length, StaticValues.newOffSet);
	}

	@Test
	public void checkArrFindsRepeats() {
		// checkArr returns true when all entries differ and false when any repeat.
		assertTrue(StaticValues.checkArr(new int[] { 1, 2, 3 }));
		assertFalse(StaticValues.checkArr(new int[] { 4, 1, 4 }));
	}
}
