package com.altenex;

import com.DataPoint;
import com.DataSeries;
import com.GraphPanel;
import com.altenex.audio.RollingLogger;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import unnamed.Task;
import unnamed.TaskListener;
import unnamed.TaskPanel;

public class SeriesChartPanel extends JPanel implements StateListener, ItemListener, TaskListener {
    private static final String[] strings = {
            decode("e.=|v\u000c4=bzQ"), decode("e.=|v\u000c9-ywV%"), decode("R.3klG//"), decode("q3)xv"), decode("e.=|v\u000c/9\u007fmK32\u007f"),
            decode("a92x{P"), decode("e.=|v\u000c.9\u007fkN(/"), decode("V3;krG/"), decode("e.=|v\u000c,0mgG8"), decode("e.=|v\u000c(3ylL=1ipV"),
            decode("e.=|v\u000c/9\u007fmK32OqW2("), decode("e.=|v\u000c/9\u007fmK32"), decode("e.=|v\u000c(3ylL=1ipV\u001f3ypV"), decode("\u000e|"), decode("e.=|v\u000c23H\u007fV="),
            decode("e.=|v\u000c>%D\u007fL8"), decode("e.=|v\u0018|(d{\u0002?4mlV|?ckN8|bqV|>i>F.={p"), decode("e.=|v\u000c.)bpK2;"), decode("e.=|v\u000c/9\u007fmK32_jC.(\u007f"), decode("e.=|v\u000c:5bwQ4"),
            decode("e.=|v\u000c.=bu"), decode("e.=|v\u0018|(cq\u0002:9{>Q9.e{Q|(c>F.={"), decode("e.=|v\u000c32iMG//eqL"), decode("e.=|v\u000c32iVC28"), decode("e.=|v\u000c/9\u007fmK32MfK/") };

    private static final String labelGreen = AppUtils.getString(strings[1]);

    private static final String labelBlue = AppUtils.getString(decode("e.=|v\u000c.=bun52i"));

    private static final String labelMagenta = AppUtils.getString(decode("e.=|v\u000c,0mgG8\u0010epG"));

    private int mode = ModeText.defaultMode();

    private JRadioButton plainRadio, altRadio;

    private FilteredItemList model;

    private ItemGroup dataSource;

    private GraphPanel chart;

    private DataSeries redSeries = new DataSeries(AppUtils.getString(strings[6]), Color.RED),
            blueSeries = new DataSeries(AppUtils.getString(strings[4]), Color.BLUE),
            tempSeries, greenSeries = new DataSeries(labelGreen, Color.green),
            plainBlueSeries = new DataSeries(labelBlue, Color.blue),
            magentaSeries = new DataSeries(labelMagenta, Color.magenta);

    private TaskPanel taskPanel;

    private JPanel cardPanel;

    private JPanel controlRow;

    private JToggleButton firstToggle, secondToggle, thirdToggle;

    private volatile boolean suppressEvents = false;
    private int viewType = 0;

    // XOR-decodes an obfuscated string literal with a five-step cycling key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SeriesChartPanel(FilteredItemList model, ItemGroup dataSource) {
        this.model = model;
        this.model.addListener(this);
        this.dataSource = dataSource;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.add(getChart(), strings[5]);
        if (!AppUtils.isCompactLayout()) {
            this.add(getControlRow(), strings[3]);
        }
    }

    private GraphPanel getChart() {
        if (chart == null) {
            chart = new GraphPanel();
            chart.setIntegerXStep(true);
            chart.setYLabel(ModeText.getAxisLabel(mode));
            chart.setXLabel(AppUtils.getString(strings[0]));
            chart.setPreferredSize(new Dimension(400, 250));
            chart.setShowLegend(true);
        }
        return chart;
    }

    private JToggleButton getFirstToggle() {
        if (firstToggle == null) {
            firstToggle = new JToggleButton(AppUtils.getString(strings[1]));
            firstToggle.addItemListener(this);
        }
        return firstToggle;
    }

    private JToggleButton getSecondToggle() {
        if (secondToggle == null) {
            secondToggle = new JToggleButton(AppUtils.getString(strings[20]));
            secondToggle.addItemListener(this);
        }
        return secondToggle;
    }

    private JToggleButton getThirdToggle() {
        if (thirdToggle == null) {
            thirdToggle = new JToggleButton(AppUtils.getString(strings[8]));
            thirdToggle.addItemListener(this);
        }
        return thirdToggle;
    }

    private TaskPanel getTaskPanel() {
        if (taskPanel == null) {
            taskPanel = new TaskPanel();
            taskPanel.setListener(this);
        }
        return taskPanel;
    }

    private JPanel getControlRow() {
        if (controlRow == null) {
            controlRow = new JPanel(new CardLayout());
            controlRow.setLayout(new BoxLayout(controlRow, BoxLayout.X_AXIS));
            controlRow.setBorder(BorderFactory.createEmptyBorder(4, 4, 1, 4));
            controlRow.add(Box.createHorizontalStrut(4));
            controlRow.add(Box.createHorizontalGlue());
            controlRow.add(createModeRadios());
            controlRow.add(Box.createHorizontalStrut(12));
            controlRow.add(Box.createHorizontalGlue());
            controlRow.add(getCardPanel());
            controlRow.add(Box.createHorizontalGlue());
            controlRow.add(Box.createHorizontalStrut(4));
        }
        return controlRow;
    }

    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel(new CardLayout());
            cardPanel.add(createToggleRow(), strings[7]);
            cardPanel.add(getTaskPanel(), strings[2]);
        }
        return cardPanel;
    }

    private JPanel createToggleRow() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(Box.createHorizontalStrut(4));
        panel.add(Box.createHorizontalGlue());
        panel.add(getFirstToggle());
        panel.add(Box.createHorizontalStrut(4));
        panel.add(Box.createHorizontalGlue());
        panel.add(getSecondToggle());
        panel.add(Box.createHorizontalStrut(4));
        panel.add(Box.createHorizontalGlue());
        panel.add(getThirdToggle());
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    private ArrayList buildSeries() {
        DataSeries equitySeriesLocal, cumulativeSeries, simulationSeries;
        DataPoint previousPoint;
        int cplxType;
        int idx;
        boolean workingBet = false;
        equitySeriesLocal = new DataSeries(dataSource.getName(), Color.RED);
        cumulativeSeries = new DataSeries(AppUtils.getString(strings[18]), Color.BLUE);
        simulationSeries = new DataSeries(AppUtils.getString(strings[19]), Color.DARK_GRAY);
        DataSeries betSeries = new DataSeries(AppUtils.getString(strings[17]), Color.DARK_GRAY);
        ArrayList betList = new ArrayList();
        previousPoint = new DataPoint(0.0, 0.0);
        double betAmount = -1, currentTotal = 0, pendingModifier = 0;
        int globalIndex = 0, seatPos;
        cplxType = (this.mode == 2) ? 1 : 0;
        int normType = (this.mode == 0) ? 1 : 0;
        int simType = (this.mode == 3) ? 1 : 0;
        Cache prevFallback = null;
        HandRecord.setSuspended(1);
        this.model.setNotifying(false);
        HandRecord.setSuspended(0);
        for (idx = 0; idx < model.size(); idx++) {
            HandRecord rec = model.recordAt(idx);
            seatPos = rec.seatOf(dataSource.getName());
            if (!rec.getCache().equals(prevFallback)) { //new Cache
                pendingModifier = 0;
                if (prevFallback == null) { //first row
                    if (rec.getCache().isStandard()) {
                        equitySeriesLocal.addPoint(globalIndex, currentTotal);
                    }
                } else if (prevFallback.isDerived() && cplxType != 0 && !workingBet) {
                    //commit pending bet data
                    currentTotal += ((DerivedStatsSource) prevFallback).getDerivedTotal(dataSource.getName());
                }
                cumulativeSeries.addPoint(globalIndex, currentTotal);
                if ((prevFallback = rec.getCache()).isDerived()) {
                    double tmp = currentTotal;
                    workingBet = (((DerivedStatsSource) prevFallback).getDerivedStatus(dataSource.getName()) == -1);
                    if (cplxType != 0) {
                        tmp += rec.getBetValue(seatPos, false);
                        if (!workingBet) {
                            pendingModifier = ((DerivedStatsSource) prevFallback).getDerivedTotal(dataSource.getName());
                        }
                    } else if (simType != 0) {
                        tmp = currentTotal + rec.getStartValue(seatPos);
                        equitySeriesLocal.updateBounds(new DataPoint(0.0, 0.0));
                        betAmount = rec.getResult();
                        simulationSeries.addPoint(globalIndex, betAmount);
                    }
                    cumulativeSeries.addPoint(globalIndex, tmp);

                    //a working bet starts a new bet segment
                    if (workingBet && cplxType != 0) {
                        if (betList.size() == 0) {
                            betSeries.addPoint(0.0, 0.0);
                            betList.add(betSeries);
                        }
                        betSeries = new DataSeries(Color.DARK_GRAY);
                        betList.add(betSeries);
                        betSeries.addPoint(globalIndex, tmp);
                    } else {
                        equitySeriesLocal.addPoint(globalIndex, tmp);
                    }
                } else { //concrete Cache
                    workingBet = false;
                }
            }
            //now look for active bets
            if (rec.isPlaying(seatPos)) {
                double tmp = 0;
                if (prevFallback.isDerived()) {
                    if (cplxType != 0) {
                        tmp = currentTotal + rec.getBetValue(seatPos, true);
                    } else if (simType != 0) {
                        tmp = Math.round(rec.getStartValue(seatPos) + rec.getAmount(seatPos) * rec.getMultiplier());
                        if (betAmount != rec.getResult()) {
                            simulationSeries.addPoint((globalIndex + 0.05), rec.getResult());
                        }
                        simulationSeries.addPoint((globalIndex + 0.95), (betAmount = rec.getResult()));
                    } else if (normType != 0) {
                        currentTotal += rec.getAmount(seatPos);
                        tmp = currentTotal;
                    }
                } else {
                    if (cplxType != 0) {
                        currentTotal += rec.getAmount(seatPos) * rec.getMultiplier();
                        tmp = currentTotal;
                    } else if (normType != 0) {
                        currentTotal += rec.getAmount(seatPos);
                        tmp = currentTotal;
                    }
                }
                if (workingBet && cplxType != 0) { //append a bilevel point to betSeries
                    betSeries.addPoint((++globalIndex), tmp);
                    equitySeriesLocal.addPoint(globalIndex, currentTotal);
                } else {
                    equitySeriesLocal.addPoint((++globalIndex), tmp);
                }
                previousPoint.x = globalIndex;
                previousPoint.y = currentTotal;
            }
        }
        this.model.setNotifying(true);
        //possibly load final closing point
        previousPoint.y += pendingModifier;
        cumulativeSeries.addPoint(previousPoint);
        ArrayList retVal = new ArrayList();
        if (equitySeriesLocal.getPointCount() > 0) {
            retVal.add(equitySeriesLocal);
        } else {
            equitySeriesLocal.addPoint(0.0, 0.0);
        }
        if (cumulativeSeries.getPointCount() > 1) {
            retVal.add(cumulativeSeries);
        }
        if (simulationSeries.getPointCount() > 0) {
            retVal.add(simulationSeries);
        }
        if (betList.size() > 0) {
            for (idx = 0; idx < betList.size(); idx++) {
                retVal.add(betList.get(idx));
            }
        }
        return retVal;
    }

    private DataSeries smoothSeries(DataSeries oldSeries) {
        ArrayList list = new ArrayList();
        list.add(oldSeries);
        return (DataSeries) smoothAllSeries(list).get(0);
    }

    private ArrayList smoothAllSeries(ArrayList args) {
        double from, to, min;
        int idx, fmtIndex, col;
        ArrayList dropList = new ArrayList();
        min = -1;
        for (idx = 0; idx < blueSeries.getPointCount(); idx++) {
            if (blueSeries.getPoint(idx).x > min) {
                dropList.add(new DataPoint(blueSeries.getPoint(idx)));
                min = blueSeries.getPoint(idx).x;
            }
        }
        for (idx = 0; idx < dropList.size() - 1; idx++) {
            from = ((DataPoint) dropList.get(idx)).x;
            to = ((DataPoint) dropList.get(idx + 1)).x;
            for (fmtIndex = 0; fmtIndex < args.size(); fmtIndex++) {
                DataSeries tmpSeries = (DataSeries) args.get(fmtIndex);
                for (col = 0; col < tmpSeries.getPointCount(); col++) {
                    if (tmpSeries.getPoint(col).x > from && tmpSeries.getPoint(col).x <= to) {
                        //now renormalize from 'from' to 'to', to be in the range of idx to idx+1
                        tmpSeries.getPoint(col).x = idx + ((tmpSeries.getPoint(col).x - from) / (to - from));
                    }
                }
                tmpSeries.setMax(new DataPoint(dropList.size() - 1, ((DataSeries) tmpSeries).getMax().y));
            }
        }

        return args;
    }

    private void attachFirstToggleAction() {
        EquityTask task = new EquityTask(this);
        getTaskPanel().runTask(task);
    }

    private void attachSecondToggleAction() {
        RankTask task = new RankTask(this);
        getTaskPanel().runTask(task);
    }

    private void attachThirdToggleAction() {
        SimulationTask task = new SimulationTask(this);
        getTaskPanel().runTask(task);
    }

    private void refreshChart() {
        System.currentTimeMillis();

        if (this.model.size() != 0 && dataSource != null) {
            ArrayList temp = buildSeries();
            if (temp.size() < 2) {
                RollingLogger.logError(strings[21]);
                return;
            }
            redSeries = (DataSeries) temp.get(0);
            blueSeries.clear();
            for (int i = 0; i < ((DataSeries) temp.get(1)).getPointCount(); i++) {
                blueSeries.addPoint(new DataPoint(((DataSeries) temp.get(1)).getPoint(i)));
            }

            //prepare for rendering
            if (viewType == 1) {
                temp = smoothAllSeries(temp);
                this.chart.setXLabel(((DataSeries) (temp.get(0))).getPointCount() != 2 ? AppUtils.getString(strings[24]) : AppUtils.getString(strings[22]));
            } else {
                this.chart.setXLabel(((DataSeries) (temp.get(0))).getPointCount() != 2 ? AppUtils.getString(strings[0]) : AppUtils.getString(strings[23]));
            }

            //push to the graph objects
            getChart().clearSeries();
            for (int i = 0; i < temp.size(); i++) {
                DataSeries next = (DataSeries) temp.get(i);
                if ((next != null) && (next.getPointCount() > 0)) {
                    getChart().addSeries(next);
                }
            }
            getChart().setTitle(buildSummaryText());
            getChart().setYLabel(ModeText.getAxisLabel(mode));
            return;
        }

        //no records or no data source: show a single flat point
        getChart().clearSeries();
        redSeries.clear();
        redSeries.addPoint(0.0, 0.0);
        getChart().addSeries(redSeries);
        getChart().setTitle(buildSummaryText());
    }

    private String buildSummaryText() {
        if (this.model.size() == 0 || dataSource == null) return AppUtils.getString(strings[14]);
        if (model.allSame()) {
            return model.recordAt(0).getCache().getText();
        } else {
            int durationc = this.model.countUniqueUnmarked();
            int cached = this.model.countUniqueMarked();
            String temp = "";
            if (durationc > 0) {
                Object[] args = new Object[]{new Integer(durationc)};
                if (durationc <= 1) temp += AppUtils.format(strings[11], args);
                else temp += AppUtils.format(strings[10], args);
                if (cached > 0) temp += strings[13];
            }
            if (cached > 0) {
                Object[] args = new Object[]{new Integer(cached)};
                if (cached <= 1) temp += AppUtils.format(strings[9], args);
                else temp += AppUtils.format(strings[12], args);
            }
            return temp;
        }
    }

    private void applyRecord(HandRecord dom) {
        int idx;
        if (dataSource == null) return;
        idx = dom.seatOf(dataSource.getName());

        if (dom.isPlaying(idx)) {
            double value = dom.getAmount(idx);
            if (mode == 2) {
                value *= dom.getMultiplier();
            }

            //extend the red series by the record's amount, then rebuild the chart
            if (redSeries != null && redSeries.getPointCount() > 0) {
                double x = redSeries.getPoint(redSeries.getPointCount() - 1).x;
                double y = redSeries.getPoint(redSeries.getPointCount() - 1).y;
                redSeries.addPoint(x + 1, y + value);
            }
            reloadChart();
        }
        getChart().recomputeBounds();
    }

    private void reloadChart() {
        getTaskPanel().reset();
        synchronized (getChart()) {
            tempSeries = null;
            try {
                refreshChart();
            } catch (Exception x) {
                RollingLogger.logExceptionWithMessage(strings[16], x);
            }
        }
        getChart().removeSeries(greenSeries);
        getChart().removeSeries(plainBlueSeries);
        getChart().removeSeries(magentaSeries);
        getFirstToggle().setSelected(false);
        getSecondToggle().setSelected(false);
        getThirdToggle().setSelected(false);
        getChart().recomputeBounds();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (suppressEvents) return;
        suppressEvents = true;
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (e.getSource() == getSecondToggle()) {
                attachSecondToggleAction();
            } else if (e.getSource() == getFirstToggle()) {
                attachFirstToggleAction();
            } else if (e.getSource() == getThirdToggle()) {
                attachThirdToggleAction();
            }
        } else {
            if (e.getSource() == getSecondToggle()) {
                getChart().removeSeries(plainBlueSeries);
            } else if (e.getSource() == getFirstToggle()) {
                getChart().removeSeries(greenSeries);
            } else if (e.getSource() == getThirdToggle()) {
                getChart().removeSeries(magentaSeries);
            }
        }
        suppressEvents = false;
    }

    @Override
    public void recordsChanged() {
        reloadChart();
    }

    @Override
    public void recordsRemoved() {
        recordsChanged();
    }

    @Override
    public void recordAdded(HandRecord rec) {
        SwingUtilities.invokeLater(new RecordUpdateTask(this, rec));
    }

    public void setMode(int mode) {
        this.mode = mode;
        reloadChart();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        reloadChart();
    }

    public void setDataSource(ItemGroup newDS) {
        if (newDS == null || newDS.equals(dataSource)) {
            return;
        }
        this.dataSource = newDS;
    }

    public void selectViewType(int b) {
        if (viewType == b) return;
        viewType = b;
        syncRadioSelection();
        setViewType(b);
    }

    public void syncRadioSelection() {
        if (plainRadio == null) return;
        switch (viewType) {
            case 0:
                plainRadio.setSelected(true);
                break;
            case 1:
                altRadio.setSelected(true);
                break;
        }
    }

    private JPanel createModeRadios() {
        plainRadio = new JRadioButton(AppUtils.getString(strings[15]));
        plainRadio.addActionListener(new PlainRadioListener(this));
        altRadio = new JRadioButton(AppUtils.getString(strings[4]));
        altRadio.addActionListener(new AltRadioListener(this));
        ButtonGroup viewGroup = new ButtonGroup();
        viewGroup.add(plainRadio);
        viewGroup.add(altRadio);
        syncRadioSelection();

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(Box.createHorizontalStrut(6));
        panel.add(plainRadio);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(Box.createHorizontalGlue());
        panel.add(altRadio);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(Box.createHorizontalGlue());

        return panel;
    }

    protected void detach() {
        //removing this chart
        model.removeListener(this);
        getChart().clearSeries();
    }

    @Override
    public void taskStarted(Task task) {
        firstToggle.setEnabled(false);
        secondToggle.setEnabled(false);
        thirdToggle.setEnabled(false);
        if (model.size() > 100) {
            ((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), strings[2]);
        }
    }

    @Override
    public void taskCancelled(Task task) {
        firstToggle.setEnabled(true);
        secondToggle.setEnabled(true);
        thirdToggle.setEnabled(true);
        ((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), strings[7]);
    }

    @Override
    public void taskFinished(Task task) {
        firstToggle.setEnabled(true);
        secondToggle.setEnabled(true);
        thirdToggle.setEnabled(true);
        ((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), strings[7]);
    }


    static int getMode(SeriesChartPanel panel) {
        return panel.mode;
    }


    static DataSeries getGreenSeries(SeriesChartPanel panel) {
        return panel.greenSeries;
    }


    static FilteredItemList getModel(SeriesChartPanel panel) {
        return panel.model;
    }


    static ItemGroup getDataSource(SeriesChartPanel panel) {
        return panel.dataSource;
    }


    static int getViewType(SeriesChartPanel panel) {
        return panel.viewType;
    }


    static DataSeries setGreenSeries(SeriesChartPanel panel, DataSeries series) {
        return panel.greenSeries = series;
    }


    static DataSeries smoothSeriesOf(SeriesChartPanel panel, DataSeries series) {
        return panel.smoothSeries(series);
    }


    static DataSeries setBlueSeries(SeriesChartPanel panel, DataSeries series) {
        return panel.plainBlueSeries = series;
    }


    static GraphPanel getChartOf(SeriesChartPanel panel) {
        return panel.getChart();
    }


    static JToggleButton getFirstToggleOf(SeriesChartPanel panel) {
        return panel.firstToggle;
    }


    static DataSeries getBlueSeries(SeriesChartPanel panel) {
        return panel.plainBlueSeries;
    }


    static DataSeries getRedSeries(SeriesChartPanel panel) {
        return panel.redSeries;
    }


    static DataSeries setMagentaSeries(SeriesChartPanel panel, DataSeries series) {
        return panel.magentaSeries = series;
    }


    static DataSeries getMagentaSeries(SeriesChartPanel panel) {
        return panel.magentaSeries;
    }


    static boolean isSuppressEvents(SeriesChartPanel panel) {
        return panel.suppressEvents;
    }


    static boolean setSuppressEvents(SeriesChartPanel panel, boolean value) {
        return panel.suppressEvents = value;
    }


    static void applyRecordOf(SeriesChartPanel panel, HandRecord record) {
        panel.applyRecord(record);
    }
}
