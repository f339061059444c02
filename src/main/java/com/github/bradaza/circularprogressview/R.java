package com.github.bradaza.circularprogressview;

public final class R {
   public static final class attr {
      public static final int backgroundColor = 2130903093;
      public static final int max = 2130903271;
      public static final int progress = 2130903292;
      public static final int progressBarColor = 2130903293;
      public static final int progressBarThickness = 2130903296;
      public static final int progressThumb = 2130903297;
      public static final int shadow = 2130903320;
      public static final int startingAngle = 2130903350;
   }

   public static final class styleable {
      public static final int CircularProgressView_backgroundColor = 0;
      public static final int CircularProgressView_max = 1;
      public static final int CircularProgressView_progress = 2;
      public static final int CircularProgressView_progressBarColor = 3;
      public static final int CircularProgressView_progressBarThickness = 4;
      public static final int CircularProgressView_progressThumb = 5;
      public static final int CircularProgressView_shadow = 6;
      public static final int CircularProgressView_startingAngle = 7;
      public static final int[] CircularProgressView = new int[]{2130903093, 2130903271, 2130903292, 2130903293, 2130903296, 2130903297, 2130903320, 2130903350};
   }
}
