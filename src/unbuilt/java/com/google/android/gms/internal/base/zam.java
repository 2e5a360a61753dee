/*
 * Subclass of SizedContainer whose no-argument constructor always passes 10 to the superclass.
 */
package com.google.android.gms.internal.base;

import unnamed.SizedContainer;

public final class zam extends SizedContainer {

  public zam() {
    super(10);
  }
}
