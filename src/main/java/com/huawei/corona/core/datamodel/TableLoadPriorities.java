package com.huawei.corona.core.datamodel;

/**
 * <p>
 * Priority of table load.
 * </p>
 *
 */

public abstract class TableLoadPriorities {
    
  /**
   * 基础平台的表的优先级，最小
   */
  public static final int BASE_PLATFORM = 127; 
  
  /**
   * Corona的表的优先级
   */
  public static final int CORONA = 383; 
  
  
  /**
   * Corona扩展的表的优先级
   */
  public static final int CORONA_EXTENSION = 767;
  
  /**
   * 通用版本的配置表的修改优先级
   */
  public static final int UNIVERSION = 1023; 
  
  
  /**
   * 定制的配置表的修改优先级, 最大
   */
  public static final int CUSTOMIZATION = 2047;
  
  
}
