// Stand-in for the Places SDK's display modes of the autocomplete screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
