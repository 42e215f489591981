package com.ixletor.yzjc.bean;

import java.io.Serializable;

/** The common type of the beans a list shows. */
public class BeanContent implements Serializable {
}
