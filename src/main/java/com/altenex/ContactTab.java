package com.altenex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.HtmlPanel;

public class ContactTab extends JPanel implements HyperlinkListener {

    private JButton searchButton;
    private JTextField keywordField;
    private HtmlPanel htmlPane;
    private JButton clearButton;
    private ArrayList keywords;
    private JButton resetButton;
    private String query = "";
    private static final String[] strings;

    public ContactTab() {
        super(new BorderLayout());
        add(getHtmlPane(), strings[1]);
        add(buildControls(), strings[0]);
        setPreferredSize(new Dimension(350, 250));
    }

    public void setQuery(String query) {
        this.query = query;
        refreshKeywords();
    }

    private HtmlPanel getHtmlPane() {
        if (htmlPane == null) {
            htmlPane = new HtmlPanel();
            htmlPane.getEditor().setFocusable(false);
            htmlPane.addHyperlinkListener(this);
        }
        return htmlPane;
    }

    private Component buildControls() {
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(8));
        box.add(getKeywordField());
        box.add(Box.createHorizontalStrut(3));
        box.add(getSearchButton());
        box.add(Box.createHorizontalStrut(12));
        box.add(Box.createHorizontalGlue());
        box.add(Box.createHorizontalStrut(12));
        box.add(getResetButton());
        box.add(Box.createHorizontalStrut(12));
        box.add(Box.createHorizontalGlue());
        box.add(Box.createHorizontalStrut(12));
        box.add(getClearButton());
        box.add(Box.createHorizontalStrut(4));
        box.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        return box;
    }

    private JTextField getKeywordField() {
        if (keywordField == null) {
            keywordField = new JTextField();
            keywordField.setPreferredSize(new Dimension(140, 24));
            keywordField.setMaximumSize(keywordField.getPreferredSize());
            keywordField.addKeyListener(new KeywordFieldKeyListener(this));
        }
        return keywordField;
    }

    private JButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new JButton(AppUtils.getString(strings[8]));
            searchButton.addActionListener(new SearchButtonListener(this));
        }
        return searchButton;
    }
    public JButton getResetButton() {
        if (resetButton == null) {
            resetButton = new JButton(AppUtils.getString(strings[2]));
            resetButton.addActionListener(new RefreshActionListener3(this));
        }
        return resetButton;
    }
    private Component getClearButton() {
        if (clearButton == null) {
            clearButton = new JButton(AppUtils.getString(strings[7]));
            clearButton.addActionListener(new ShowActionListener(this));
        }
        return clearButton;
    }
    public void addKeyword(String keyword) {
        if (!getKeywords().contains(keyword.toLowerCase())) getKeywords().add(keyword.toLowerCase());
    }
    private ArrayList getKeywords() {
        return keywords == null ? keywords = new ArrayList() : keywords;
    }
    public void refreshKeywords() {
        getKeywords().clear();
        addKeyword(query);
    }
    public String buildUrl() {
        return buildUrlWithSuffix("");
    }
    public String buildUrlWithSuffix(String suffix) {
        StringBuffer bstr = new StringBuffer(AppUtils.getString(strings[6]));
        try {
            bstr.append(strings[5]).append(URLEncoder.encode(query.toLowerCase(), strings[4]));
            if (!getKeywords().isEmpty()) {
                Iterator itor = getKeywords().iterator();
                bstr.append(strings[3]);
                boolean first = true;
                while (itor.hasNext()) {
                    bstr.append(URLEncoder.encode(first ? "" : "", strings[4]));
                    bstr.append(URLEncoder.encode((String) itor.next(), strings[4]));
                    first = false;
                }
            }
            if (suffix.trim().length() > 0) {
                bstr.append("").append(suffix);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHtmlPane().load(bstr.toString());
        return bstr.toString();
    }
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        int sindex = event.getDescription().indexOf(strings[9]);
        if (sindex >= 0) {
            sindex += strings[9].length();
        } else {
            refreshKeywords();
            return;
        }
        int eindex = event.getDescription().indexOf('&', sindex);
        if (eindex < 0) {
            eindex = event.getDescription().length();
        }
        String result = event.getDescription().substring(sindex, eindex);
        String[] tokens = result.split(strings[10]);
        getKeywords().clear();
        for (int i = 0; i < tokens.length; i++) {
            addKeyword(tokens[i]);
        }
    }

    static JButton searchButtonOf(ContactTab contactTab) {
        return contactTab.getSearchButton();
    }

    static JTextField keywordFieldOf(ContactTab contactTab) {
        return contactTab.getKeywordField();
    }

    // XOR-decodes the string table
    static {
        String[] encoded = {"iC+`z", "yI0`wH", "vC<vk\u0014^;gwN", "\u001cGc", "ox\u00189*", "\u0005]c", "vC<vk\u0014_;u`YD\u000bf~", "vC<vk\u0014O2qsH", "vC<vk\u0014_;u`YD", "Q\u0011", "\u0016"};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 18;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
