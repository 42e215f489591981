package com.ixletor.yzjc.fragment;

/** The lives a search finds (its bundle's SEARCHTYPE is 2); a row opens its live. */
public class SearchResultLiveClassFragment extends SearchResultVideoClassFragment {
}
