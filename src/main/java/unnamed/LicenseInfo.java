package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

import com.altenex.AppUtils;
import com.altenex.keycode.KeySigner;

/**
 * The licence state: the licensee and key stored in the file license.txt of the user's
 * folder (the licensee on the first line, the key on the second). The program is licensed
 * only when the key verifies for that licensee.
 */
public class LicenseInfo {

	private static String[] read() throws LicenseException, UnsupportedEncodingException {
		File file = new File(AppUtils.getUserDirectory(), "license.txt");
		if (!file.isFile()) {
			return null;
		}
		try {
			String[] lines = new String(Files.readAllBytes(file.toPath()), "UTF-8").trim().split("\\s*\n\\s*");
			return lines.length < 2 ? null : lines;
		} catch (IOException e) {
			throw new LicenseException(e.getMessage());
		}
	}

	public static boolean isLicensed() throws LicenseException, UnsupportedEncodingException {
		String[] stored = read();
		return stored != null && new KeySigner().verify(stored[1], stored[0]);
	}

	public static String getLicensee() throws LicenseException, UnsupportedEncodingException {
		return isLicensed() ? read()[0] : null;
	}
}
