package com.talvatia.pay.saas.model;

import java.io.Serializable;

/**
 * model 基类
 */
public class BaseModel implements Serializable {
}
