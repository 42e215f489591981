package com.ixletor.yzjc.moudle.more.examination.bean;

import java.io.Serializable;

/**
 * 通用的bean基类
 *
 */
public class MBaseBean implements Serializable {

}
