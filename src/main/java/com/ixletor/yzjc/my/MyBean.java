package com.ixletor.yzjc.my;

import java.io.Serializable;

/** The base of the app's data beans. */
public class MyBean implements Serializable {
}
