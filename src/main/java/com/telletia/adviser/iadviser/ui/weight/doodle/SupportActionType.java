/*
 * Builds the stroke for an action type: a MyPath subclass registered for the type is created by
 * reflection, and anything else becomes a plain MyPath. DoodleView turns both its own touches and
 * received START steps into strokes through this one call. Registering a type again replaces its
 * class.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

import com.telletia.adviser.iadviser.ui.weight.doodle.action.MyPath;

import java.util.HashMap;
import java.util.Map;

/** Registry of the action classes the boards draw, by action type. */
public class SupportActionType {
    private static final SupportActionType instance = new SupportActionType();
    private final Map<Integer, Class<? extends MyPath>> types = new HashMap<>();

    public static SupportActionType getInstance() {
        return instance;
    }

    public void addSupportActionType(int type, Class<? extends MyPath> clazz) {
        types.put(type, clazz);
    }

    /** A new action of the type (a plain MyPath for an unknown type) starting at (x, y). */
    public MyPath newAction(int type, float x, float y, int color, float size) {
        Class<? extends MyPath> clazz = types.get(type);
        if (clazz != null && clazz != MyPath.class) {
            try {
                // The subclass needs a public constructor taking exactly (int, float, float, int,
                // float). If it has none, or the constructor throws, the error is logged and a
                // plain MyPath is returned.
                return clazz.getConstructor(int.class, float.class, float.class, int.class, float.class).newInstance(type, x, y, color, size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new MyPath(type, x, y, color, size);
    }
}
