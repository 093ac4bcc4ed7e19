/*
 * Stores the given Context in GlobalContext's static field for shared later use.
 */
package com.solretec.solretec;

import android.content.Context;

import com.solretec.solretec.common.GlobalContext;

public class Main {

    public static void initialize(Context objContext) {
        GlobalContext.objContext = objContext;
    }

}
