/*
 * Checks that ConUrls.WriteLog appends to DebugLog.txt in the SD card's chexhcache folder only
 * while ISDEBUG is set, one line per call. It also checks that SysHelper.AddThrow writes its text
 * to bug.cr in the same folder and returns that path.
 */
package com.elvabex.newbuycar;

import android.os.Environment;

import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.ConUrls;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Debug log and crash file. */
public class DebugLogTest extends AppTestBase {

	private static String Read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void LogOnlyInDebugCrashFileKept() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory() + "/chexhcache/DebugLog.txt");
		ConUrls.WriteLog("正式版");
		assertFalse(log.exists());
		// ISDEBUG is static, so it is restored in finally to keep later tests on the release path.
		ConUrls.ISDEBUG = true;
		try {
			ConUrls.WriteLog("第一条");
			ConUrls.WriteLog("第二条");
		} finally {
			ConUrls.ISDEBUG = false;
		}
		// Each line only has to start with its message, so the check is on prefixes alone.
		String[] lines = Read(log).split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("第一条") && lines[1].startsWith("第二条"));

		String path = SysHelper.AddThrow("java.lang.RuntimeException: 崩溃");
		assertEquals(Environment.getExternalStorageDirectory() + "/chexhcache/bug.cr", path);
		assertEquals("java.lang.RuntimeException: 崩溃", Read(new File(path)));
	}
}
