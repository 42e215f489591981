package com.ixletor.yzjc.bean;

/** 分类 (a category, with its sub-categories). */
public class CommonCategory extends BeanContent {
}
