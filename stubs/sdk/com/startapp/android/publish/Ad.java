package com.startapp.android.publish;

/** Stand-in for StartApp's ad handle (stubs/). */
public interface Ad {
}
