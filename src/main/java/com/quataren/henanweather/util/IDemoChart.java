package com.quataren.henanweather.util;

import android.content.Context;
import android.content.Intent;

/**
 * An interface for all the demo charts of this project.
 */
public interface IDemoChart {
  /**
   * The bundle extra name for the chart name.
   */
  String NAME = "name";
  /**
   * The bundle extra name for the chart description.
   */
  String DESC = "desc";

  /**
   * @return Returns the chart name.
   */
  String getName();

  /**
   * @return Returns the chart description.
   */
  String getDesc();

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  Intent execute(Context context);

}
