package com.altenex;

import java.util.List;

public class SummaryTableModel extends AbstractRowModel {
   private String[] names = OptionsPanel.getColumnNames();
   private String[] descriptions = OptionsPanel.getColumnDescriptions();
   final OptionsPanel options;

   @Override
   public String[] getColumnNames() { return names; }

   public String getColumnName(int column) {
      if (OptionsPanel.getColumnId(options, column)==3 && OptionsPanel.isMultiSelect(options))
         return AppUtils.getString(strings[0]);
      else
         return super.getColumnName(column);
   }

   @Override
   public String getColumnTooltip(int index) {
      if (OptionsPanel.getColumnId(options, index)==3 && OptionsPanel.isMultiSelect(options))
         return AppUtils.getString(strings[2]);
      else
         return descriptions[index];
   }

   public String label(ItemGroup group) {
      if (OptionsPanel.isMultiSelect(options) && OptionsPanel.getSelectedItems(options)!=null && OptionsPanel.getSelectedItems(options).size() > 1)
         return AppUtils.getString(strings[1]);
      else
         return group.buildSummary();
   }

   public Object getValueAt(int row, int column) {
      ItemGroup group = (ItemGroup) getRow(row);
      
      if (group==null) return null;

      switch (OptionsPanel.getColumnId(options, column)) {
         case 0: return group.getName();
         case 2: return Integer.toString(group.countTotal());
         case 3: return label(group);
         case 1: return numberFormat.format(group.sumQuaternary());
         case 5: return decimalFormat.format(group.averageMetricM());
         case 6: return decimalFormat.format(group.averageCounts());
         case 7: return decimalFormat.format(group.averageOther());
         case 14:return decimalFormat.format(group.averageValue());
      }

      return "";
   }

   public SummaryTableModel(OptionsPanel options1, List list) {
      super(list);
      options = options1;
   }

   private static final String[] strings;

   // strings are stored XOR-encoded with a five-value key cycle
   static {
      String[] encoded = { "\u0013]<\u001d{2Q\u007f\u0011l%Z0\u0017\u007f\u0001D=", "\u0013]<\u001d{2Q\u007f\u0003\u007f6M#\u0011v", "\u0013]<\u001d{2Q\u007f\u0011l%Z0\u0017\u007f\u0001D=^n)X" };
      String[] s = new String[encoded.length];
      for (int x = 0; x < encoded.length; x++) {
         char[] array = encoded[x].toCharArray();
         for (int offset = 0; offset < array.length; offset++)
            array[offset] = (char) (array[offset] ^ (((offset % 5) == 0) ? 64 : ((offset % 5) == 1) ? 40 : ((offset % 5) == 2) ? 81 : ((offset % 5) == 3) ? 112 : 26));
         s[x] = new String(array).intern();
      }
      strings = s;
   }


}
