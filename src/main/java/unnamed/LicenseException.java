package unnamed;

/** The stored licence could not be read. */
public class LicenseException extends Exception {

	public LicenseException(String message) {
		super(message);
	}
}
