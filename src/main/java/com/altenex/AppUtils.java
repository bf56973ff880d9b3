package com.altenex;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.MenuSelectionManager;

import com.biotools.meerkat.util.PreferenceChangeEvent;
import com.biotools.meerkat.util.PreferenceChangeListener;
import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.NameRegistry;
import com.altenex.audio.RollingLogger;

/**
 * The program's shared helpers: its texts, folders, settings and edition.
 */
public class AppUtils {

	private static final ResourceBundle texts = ResourceBundle.getBundle("com.altenex.texts");
	private static Preferences preferences;

	/** The button that last closed a dialog (DisposeListener sets 3). */
	static int dialogResult;

	private static int hotKey;

	/** The program's hot key, a KeyEvent key code (KeyBindDialog sets it). */
	static int getHotKey() {
		return hotKey;
	}

	static void setHotKey(int keyCode) {
		hotKey = keyCode;
	}

	/** The program's picture, for its windows. */
	public static final Image appIcon = new ImageIcon(getResource("images/icon.png")).getImage();

	/** The text under the key in the program's texts, or the key itself. */
	public static String getString(String key) {
		try {
			return texts.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String format(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}

	public static void log(String text) {
		RollingLogger.logInfo(text);
	}

	/** Before a menu command acts: the menus close, so that the window shows what it does. */
	public static void beforeAction() {
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	/** Logs the error and, with the program's window up, shows it. */
	public static void showError(String text) {
		RollingLogger.logError(text);
		if (isInteractive()) {
			JOptionPane.showMessageDialog(LauncherFrame.getInstance(), text, appName(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** True once the program's main window is up. */
	public static boolean isInteractive() {
		return LauncherFrame.getInstance() != null;
	}

	/** How many players a new tournament seats. */
	public static int getDefaultPlayers() {
		return getPreferences().getIntPreference("tournament.players", 10);
	}

	public static void logError(String text) {
		RollingLogger.logError(text);
	}

	/** The advice shown for a warning's key. */
	public static String getAdviceText(String key) {
		return getString(key + ".text");
	}

	/** Table view settings: plain drawing, the smaller table, the action buttons, who waits for the next hand. */
	public static boolean isLowGraphicsMode() {
		return getPreferences().getBooleanPreference("table.lowGraphics", false);
	}

	public static boolean isCompactLayout() {
		return getPreferences().getBooleanPreference("table.compact", false);
	}

	public static boolean isExtendedMode() {
		return getPreferences().getBooleanPreference("table.actionButtons", true);
	}

	public static boolean showsWaitingStatus() {
		return getPreferences().getBooleanPreference("table.waitingStatus", true);
	}

	/** Debug mode (system property altenex.debug): imported hands are read back and compared. */
	public static boolean isDebug() {
		return Boolean.getBoolean("altenex.debug");
	}

	public static void debug(String text) {
		RollingLogger.logDebug(text);
	}

	public static String appName() {
		return getString("app.name");
	}

	public static String version() {
		return getString("app.version");
	}

	public static String buildNumber() {
		return getString("app.build");
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static boolean isMac() {
		return System.getProperty("os.name").startsWith("Mac");
	}

	/** The user's folder for settings, logs and saved files (the altenex.home property, or ~/.altenex). */
	public static File getUserDirectory() {
		File dir = new File(System.getProperty("altenex.home", System.getProperty("user.home") + File.separator + ".altenex"));
		dir.mkdirs();
		return dir;
	}

	/** A file of the program's own data, which ships with it. */
	public static File resourceFile(String name) {
		try {
			return new File(new File(AppUtils.class.getResource("/data").toURI()), name);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The folder of the bot presets that ship with the program. */
	public static File getDefaultDirectory() {
		return resourceFile("bots");
	}

	/** A new bot preset may have the name: no preset has it, nor the user, nor a bot named this session (letters' case aside). */
	public static boolean isNameAvailable(String name) {
		if (NameRegistry.instance.isTaken(name) || name.equalsIgnoreCase(PresetEditor.getInstance().getName())) {
			return false;
		}
		for (Object o : PlayerRegistry.loadPresets()) {
			if (name.equalsIgnoreCase(((PlayerRegistry) o).getName())) {
				return false;
			}
		}
		return true;
	}

	public static URL getResource(String name) {
		return AppUtils.class.getResource("/data/" + name);
	}

	/** The user's settings, saved to their folder on each change. */
	public static synchronized Preferences getPreferences() {
		if (preferences == null) {
			final File file = new File(getUserDirectory(), "settings.txt");
			preferences = new Preferences(file.getPath());
			preferences.addPreferenceChangeListener(new PreferenceChangeListener() {
				public void preferenceChange(PreferenceChangeEvent event) {
					preferences.savePreferences(file);
				}
			});
		}
		return preferences;
	}

	private static boolean isLicensed() {
		try {
			return unnamed.LicenseInfo.isLicensed();
		} catch (Exception e) {
			return false;
		}
	}

	/** The trial edition (unlicensed): the tournament editor shows no least and most entrants. */
	public static boolean isTrial() {
		return isFreeEdition();
	}

	public static boolean isFreeEdition() {
		return !isLicensed();
	}

	/** True while the user is signed in to the lobby (File > Log in...). */
	public static boolean isLoggedIn() {
		return LauncherFrame.getInstance() != null && LauncherFrame.getInstance().isLoggedIn();
	}

	/** The hand log: the hands played at the program's tables, one a line, in the user's folder. */
	public static String getLogFilePath() {
		return new File(getUserDirectory(), "hands.txt").getPath();
	}

	/** The time of the newest hand of the log played at the program's ring tables. */
	public static long getStamp() {
		return getPreferences().getLongPreference("results.stamp", 0);
	}

	public static void setStamp(long time) {
		getPreferences().setPreference("results.stamp", Long.toString(time));
	}

	/** The window comes up at the size it last had, which the settings keep under its id; at first at 800 by 600, or as large as its parts ask within the screen. */
	public static void registerWindow(final String id, final Window window) {
		window.setName(id);
		window.pack();
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		window.setSize(getPreferences().getIntPreference(id + ".width", Math.min(screen.width, Math.max(800, window.getWidth()))), getPreferences().getIntPreference(id + ".height", Math.min(screen.height, Math.max(600, window.getHeight()))));
		window.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				getPreferences().setPreference(id + ".width", window.getWidth());
				getPreferences().setPreference(id + ".height", window.getHeight());
			}
		});
	}

	public static boolean isRestricted() {
		return !isLicensed();
	}

	public static boolean isAlternate() {
		return !isLicensed();
	}

	public static boolean isExtended() {
		return isLicensed();
	}

	public static boolean hasDetails() {
		return isLicensed();
	}

	/** The product's id, sent with an activation request and an update check. */
	public static String getDefaultId() {
		return getString("app.id");
	}

	/** The program's name, version and build, as sent to the vendor's servers. */
	public static String getClientId() {
		return appName() + " " + version() + " " + buildNumber();
	}

	/** The machine id is read from the network hardware (audio.MachineIdSource). */
	public static boolean isMachineIdSourceEnabled() {
		return true;
	}

	/** A server address: the setting under the key, else the text shipped under it. */
	public static String getAddress(String key) {
		return getPreferences().getPreference(key, getString(key));
	}

	/** The kind of client the lobby's login names. */
	public static String clientType = "desktop";

	/** False: the lobby's toolbar sits in its menu bar. */
	public static boolean isEmbeddedToolbar() {
		return false;
	}

	/** The lobby's transfer statistics, off unless the setting says so. */
	public static boolean isStatsEnabled() {
		return getPreferences().getBooleanPreference("lobby.stats", false);
	}
}
