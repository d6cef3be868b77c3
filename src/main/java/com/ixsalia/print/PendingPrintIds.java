/*
 * Holds a context and an insertion-ordered id set; the constructor stores the context and leaves
 * initialized false.
 */
package com.ixsalia.print;

import android.content.Context;

import java.util.LinkedHashSet;

public class PendingPrintIds {

  private Context context;
  private boolean initialized = false;
  private LinkedHashSet<Long> ids = new LinkedHashSet<>();

  public PendingPrintIds(Context context) {
    this.context = context;
    initialized = false;
  }

}
