package com.MelveVio.kkkwan;

/**
 * 构建配置类
 * 包含应用的构建信息
 */
public final class BuildConfig {
  /** 调试模式标志 - Release版本为false */
  public static final boolean DEBUG = false;
  
  /** 应用包名 */
  public static final String APPLICATION_ID = "com.MelveVio.kkkwan";
  
  /** 构建类型 */
  public static final String BUILD_TYPE = "release";
  
  /** 版本号 */
  public static final int VERSION_CODE = 88;
  
  /** 版本名称 */
  public static final String VERSION_NAME = "8.8";
}
