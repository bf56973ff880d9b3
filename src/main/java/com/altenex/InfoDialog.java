package com.altenex;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.HtmlPanel;
import com.altenex.audio.ErrorLog;
import com.altenex.audio.RollingLogger;
import com.altenex.settings.WindowUtils;

public class InfoDialog extends JDialog {
    private JPanel cardPanel;
    private NamePromptPanel previewPanel;
    private CardLayout cardLayout;
    private JButton closeButton;
    private JButton detailsButton;
    private final static String[] strings;

    static {


        final String[] decoded = new String[27];
        int slot = 0;
        String value = "nb|\n";
        int state = -1;
    decode:
        while (true) {
            final int current = state;
            final char[] charArray = value.toCharArray();
            int index;
            int position;
            char[] array;
            int length;
            for (index = (position = 0), array = charArray, length = charArray.length; position < length; index = position) {
                char c = array[index];
                char key = '\0';
                switch (position % 5) {
                    case 0: {
                        key = '\u0007';
                        break;
                    }
                    case 1: {
                        key = '\f';
                        break;
                    }
                    case 2: {
                        key = '\u001a';
                        break;
                    }
                    case 3: {
                        key = 'e';
                        break;
                    }
                    default: {
                        key = 's';
                        break;
                    }
                }
                array[index] = (char)(c ^ key);
                ++position;
            }
            value = new String(array);
            value = value.intern();
            switch (current) {
                default: {
                    decoded[slot] = value;
                    slot = 1;
                    value = "Fnu\u0010\u0007)ov\n\u0000b";
                    state = 0;
                    continue;
                }
                case 0: {
                    decoded[slot] = value;
                    slot = 2;
                    value = "Fnu\u0010\u0007)`{\u000b\u0014rm}\u0000";
                    state = 1;
                    continue;
                }
                case 1: {
                    decoded[slot] = value;
                    slot = 3;
                    value = "w~u\u0008\u0003s";
                    state = 2;
                    continue;
                }
                case 2: {
                    decoded[slot] = value;
                    slot = 4;
                    value = "Fnu\u0010\u0007)x\u007f\u0017\u001et";
                    state = 3;
                    continue;
                }
                case 3: {
                    decoded[slot] = value;
                    slot = 5;
                    value = "Dit\u0011\u0016u";
                    state = 4;
                    continue;
                }
                case 4: {
                    decoded[slot] = value;
                    slot = 6;
                    value = "Fnu\u0010\u0007)n{\u000b\u001db~";
                    state = 5;
                    continue;
                }
                case 5: {
                    decoded[slot] = value;
                    slot = 7;
                    value = "bb";
                    state = 6;
                    continue;
                }
                case 6: {
                    decoded[slot] = value;
                    slot = 8;
                    value = "Tco\u0011\u001b";
                    state = 7;
                    continue;
                }
                case 7: {
                    decoded[slot] = value;
                    slot = 9;
                    value = "Ich\u0011\u001b";
                    state = 8;
                    continue;
                }
                case 8: {
                    decoded[slot] = value;
                    slot = 10;
                    value = "Fnu\u0010\u0007)mx\n\u0006s";
                    state = 9;
                    continue;
                }
                case 9: {
                    decoded[slot] = value;
                    slot = 11;
                    value = "rbv\u000c\u0010bbi\u0000\u0017";
                    state = 10;
                    continue;
                }
                case 10: {
                    decoded[slot] = value;
                    slot = 12;
                    value = "Fnu\u0010\u0007)et\u0003\u001c";
                    state = 11;
                    continue;
                }
                case 11: {
                    decoded[slot] = value;
                    slot = 13;
                    value = "'!:\u0009\u001adit\u0006\u0016=,";
                    state = 12;
                    continue;
                }
                case 12: {
                    decoded[slot] = value;
                    slot = 14;
                    value = "'$x\u0010\u001akh:";
                    state = 13;
                    continue;
                }
                case 13: {
                    decoded[slot] = value;
                    slot = 15;
                    value = "Fnu\u0010\u0007)xs\u0011\u001fb";
                    state = 14;
                    continue;
                }
                case 14: {
                    decoded[slot] = value;
                    slot = 16;
                    value = "Fnu\u0010\u0007)|h\u000c\u0005foc";
                    state = 15;
                    continue;
                }
                case 15: {
                    decoded[slot] = value;
                    slot = 17;
                    value = "Dit\u0011\u0016u";
                    state = 16;
                    continue;
                }
                case 16: {
                    decoded[slot] = value;
                    slot = 18;
                    value = "Fnu\u0010\u0007)n{\u0001&u`";
                    state = 17;
                    continue;
                }
                case 17: {
                    decoded[slot] = value;
                    slot = 19;
                    value = "emt\u000b\u0016u\"r\u0011\u001ek";
                    state = 18;
                    continue;
                }
                case 18: {
                    decoded[slot] = value;
                    slot = 20;
                    value = "sih\u0008\u0000)dn\u0008\u001f";
                    state = 19;
                    continue;
                }
                case 19: {
                    decoded[slot] = value;
                    slot = 21;
                    value = "w~s\u0013\u0012du4\r\u0007j`";
                    state = 20;
                    continue;
                }
                case 20: {
                    decoded[slot] = value;
                    slot = 22;
                    value = "Fnu\u0010\u0007)h\u007f\u0011\u0012n`i";
                    state = 21;
                    continue;
                }
                case 21: {
                    decoded[slot] = value;
                    slot = 23;
                    value = "fnu\u0010\u0007)dn\u0008\u001f";
                    state = 22;
                    continue;
                }
                case 22: {
                    decoded[slot] = value;
                    slot = 24;
                    value = "fnu\u0010\u0007)dn\u0008\u001f";
                    state = 23;
                    continue;
                }
                case 23: {
                    decoded[slot] = value;
                    slot = 25;
                    value = "fnu\u0010\u0007*jh\u0000\u0016)dn\u0008\u001f";
                    state = 24;
                    continue;
                }
                case 24: {
                    decoded[slot] = value;
                    slot = 26;
                    value = "fnu\u0010\u0007)dn\u0008\u001f";
                    state = 25;
                    continue;
                }
                case 25: {
                    decoded[slot] = value;
                    strings = decoded;
                    break decode;
                }
            }
        }
    }
    
    public InfoDialog(final JFrame frame, final boolean showPrompt) {
        super(frame);
        this.cardPanel = new JPanel();
        this.cardLayout = new CardLayout();
        final Dimension dimension = new Dimension(550, 450);
        final HtmlPanel mainPage = new HtmlPanel(this.getLogoUrl());
        mainPage.setPreferredSize(dimension);
        mainPage.setLinksEnabled(true);
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 0));
        final String versionText = String.valueOf(String.valueOf(AppUtils.appName())) + ' ' + AppUtils.version() + InfoDialog.strings[14] + AppUtils.buildNumber() + ')';
        String statusText = String.valueOf(String.valueOf(versionText)) + InfoDialog.strings[13];
        try {
            if (unnamed.LicenseInfo.isLicensed()) {
                statusText = String.valueOf(String.valueOf(statusText)) + unnamed.LicenseInfo.getLicensee();
            }
            else {
                statusText = String.valueOf(String.valueOf(statusText)) + InfoDialog.strings[11];
            }
        }
        catch (unnamed.LicenseException ex) {
            statusText = String.valueOf(String.valueOf(statusText)) + ex.getMessage();
        }
        catch (final UnsupportedEncodingException ex) {
            statusText = String.valueOf(String.valueOf(statusText)) + ex.getMessage();
        }
        panel.add(new JLabel(statusText));
        if (AppUtils.hasDetails()) {
            panel.add(Box.createHorizontalGlue());
            panel.add(this.getDetailsButton());
        }
        panel.add(Box.createHorizontalGlue());
        panel.add(this.getCloseButton());
        panel.add(Box.createHorizontalStrut(10));
        final JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(AppUtils.getString(InfoDialog.strings[10]), mainPage);
        if (AppUtils.hasDetails()) {
            final HtmlPanel privacyPage = new HtmlPanel(this.getPrivacyUrl());
            privacyPage.setLinksEnabled(true);
            privacyPage.setPreferredSize(dimension);
            tabbedPane.addTab(AppUtils.getString(InfoDialog.strings[16]), privacyPage);
        }
        else {
            if (AppUtils.isFreeEdition() && AppUtils.getString(InfoDialog.strings[2]).equalsIgnoreCase(InfoDialog.strings[7])) {
                final HtmlPanel termsPage = new HtmlPanel(this.getTermsUrl());
                termsPage.setLinksEnabled(true);
                termsPage.setPreferredSize(dimension);
                tabbedPane.addTab(AppUtils.getString(InfoDialog.strings[4]), termsPage);
            }
            final HtmlPanel bannerPage = new HtmlPanel(this.getBannerUrl());
            bannerPage.setPreferredSize(dimension);
            tabbedPane.addTab(AppUtils.getString(InfoDialog.strings[6]), bannerPage);
        }
        final HtmlPanel infoPage = new HtmlPanel(InfoPage.getUrl());
        infoPage.setPreferredSize(dimension);
        tabbedPane.addTab(AppUtils.getString(InfoDialog.strings[12]), infoPage);
        final JPanel panel2 = new JPanel(new BorderLayout(4, 4));
        panel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel2.add(tabbedPane, InfoDialog.strings[17]);
        panel2.add(panel, InfoDialog.strings[8]);
        if (showPrompt) {
            this.cardPanel.setLayout(this.cardLayout);
            this.previewPanel = new NamePromptPanel(this);
            final JPanel panel3 = new JPanel(new BorderLayout(4, 4));
            panel3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panel3.add(Box.createHorizontalGlue(), InfoDialog.strings[9]);
            panel3.add(this.previewPanel, InfoDialog.strings[5]);
            panel3.setBackground(Color.WHITE);
            this.cardPanel.add(panel3, InfoDialog.strings[3]);
            this.cardPanel.add(panel2, InfoDialog.strings[0]);
            this.setDefaultCloseOperation(0);
            this.getContentPane().add(this.cardPanel);
        }
        else {
            this.getContentPane().add(panel2);
        }
        final Object[] array = { AppUtils.appName() };
        this.setTitle(AppUtils.format(showPrompt ? "NamePrompt.welcome" : InfoDialog.strings[15], array));
        this.setModal(true);
        WindowUtils.position(this);
        if (showPrompt) {
            this.previewPanel.focusNameField();
        }
        this.setVisible(true);
    }
    
    private JButton getCloseButton() {
        if (this.closeButton == null) {
            this.closeButton = new JButton(AppUtils.getString(InfoDialog.strings[1]));
            this.closeButton.addActionListener(new ActionTriggerListener(this));
        }
        return this.closeButton;
    }
    
    private JButton getDetailsButton() {
        if (this.detailsButton == null) {
            this.detailsButton = new JButton(AppUtils.getString(InfoDialog.strings[22]));
            this.detailsButton.addActionListener(new DetailsButtonListener(this));
        }
        return this.detailsButton;
    }
    
    private void closeIfConfirmed() {
        if (CloseGuard.canClose()) {
            this.dispose();
        }
    }
    
    private URL getLogoUrl() {
        try {
            File file;
            if (AppUtils.isWindows()) {
                file = AppUtils.resourceFile(InfoDialog.strings[23]);
            }
            else if (AppUtils.isMac()) {
                file = AppUtils.resourceFile(InfoDialog.strings[26]);
            }
            else if (AppUtils.isFreeEdition()) {
                file = AppUtils.resourceFile(InfoDialog.strings[25]);
            }
            else {
                file = AppUtils.resourceFile(InfoDialog.strings[24]);
            }
            return file.toURI().toURL();
        }
        catch (MalformedURLException ex) {
            ErrorLog.log(AppUtils.getString(InfoDialog.strings[18]), ex);
            return null;
        }
    }
    
    private URL getBannerUrl() {
        try {
            return AppUtils.resourceFile(InfoDialog.strings[19]).toURI().toURL();
        }
        catch (MalformedURLException ex) {
            ErrorLog.log(AppUtils.getString(InfoDialog.strings[18]), ex);
            return null;
        }
    }
    
    private URL getTermsUrl() {
        try {
            return AppUtils.resourceFile(InfoDialog.strings[20]).toURI().toURL();
        }
        catch (MalformedURLException ex) {
            ErrorLog.log(AppUtils.getString(InfoDialog.strings[18]), ex);
            return null;
        }
    }
    
    private URL getPrivacyUrl() {
        try {
            return AppUtils.resourceFile(InfoDialog.strings[21]).toURI().toURL();
        }
        catch (MalformedURLException ex) {
            ErrorLog.log(AppUtils.getString(InfoDialog.strings[18]), ex);
            return null;
        }
    }
    
    public static void showDialog(final JFrame frame, final boolean showPrompt) {
        final ShowInfoDialogTask runnable = new ShowInfoDialogTask(frame, showPrompt);
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }
        else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            }
            catch (InterruptedException ex) {
                RollingLogger.logException(ex);
            }
            catch (InvocationTargetException ex) {
                ErrorLog.log(ex);
            }
        }
    }
    
    public void showPanel() {
        this.cardLayout.show(this.cardPanel, InfoDialog.strings[0]);
        this.setTitle(AppUtils.format(InfoDialog.strings[15], new Object[] { AppUtils.appName() }));
        this.setDefaultCloseOperation(2);
    }
    
    static void closeDialog(final InfoDialog infoDialog) {
        infoDialog.closeIfConfirmed();
    }
}
