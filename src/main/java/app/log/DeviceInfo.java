/*
 * Class initialization sets initMarker to 0 and reads device, product, brand, model, board,
 * manufacturer, ABI, hardware, build id and bootloader from Build into locals.
 */
package app.log;

import android.os.Build;

public abstract class DeviceInfo {
  public static final int initMarker;

  static {
    initMarker = 0;
    String device = Build.DEVICE;
    String product = Build.PRODUCT;
    String brand = Build.BRAND;
    String model = Build.MODEL;
    String board = Build.BOARD;
    String manufacturer = Build.MANUFACTURER;
    String[] supportedAbis = Build.SUPPORTED_ABIS;
    String hardware = Build.HARDWARE;
    String buildId = Build.ID;
    String bootloader = Build.BOOTLOADER;
  }
}
