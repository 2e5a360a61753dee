/*
 * Forwards lifecycle events to MyApplication, calling its onMoveToForeground handler on ON_START
 * and doing nothing for ON_ANY dispatches or any other event.
 */
package com.brasavel.dynamic.notch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import adcore.MethodLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplication app;

    public MyApplication_LifecycleAdapter(MyApplication app) {
        this.app = app;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Skip the call if the logger already recorded it
                Integer calledMask = (Integer) ((Map) logger.calledMethods).get("onMoveToForeground");
                // A missing entry counts as mask 0, and bit 1 marks onMoveToForeground as done.
                // With a shared logger, the first ON_START stores 1 and runs the handler, while a
                // second ON_START reads 1 and returns.
                int mask = calledMask != null ? calledMask : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                ((Map) logger.calledMethods).put("onMoveToForeground", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            this.app.onMoveToForeground();
        }
    }
}
