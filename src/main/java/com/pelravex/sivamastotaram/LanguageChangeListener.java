/*
 * Callback type with one method that implementers supply to receive a language string.
 */
package com.pelravex.sivamastotaram;

public interface LanguageChangeListener {
    void onLanguageChanged(String language);
}
