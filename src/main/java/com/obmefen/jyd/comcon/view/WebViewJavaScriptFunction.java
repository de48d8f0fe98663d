/*
 * Single callback that hands one string, named json, to its implementer.
 */
package com.obmefen.jyd.comcon.view;

public interface WebViewJavaScriptFunction {
    public void onJsFunctionCalled(String json);
}
