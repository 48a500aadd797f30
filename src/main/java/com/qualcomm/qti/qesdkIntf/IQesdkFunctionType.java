package com.qualcomm.qti.qesdkIntf;

/**
 * Interface for QESDK in order to define function types
 * which includes function names, ids, versions
 */
public interface IQesdkFunctionType {

  /**
   *Default value for platform api in SAP
   */
  final int LEGACY_FUNC_DEFAULT_VERSION = 1;

  /**
   * This function is use to retrieve subsystem name with specific API Label name
   * @return subsystem name.
   */
  String  getSSName();

  /**
   * This function is use to retrieve subsystem ID with specific API Label ID
   * @return subsystem ID.
   */
  int getSSId();

  /**
   * This function is use to retrieve Function name with specific API Label name
   * @return function name.
   */
  String  getFunctionName();

  /**
   * This function is use to retrieve Function ID with specific API Label ID
   * @return function ID.
   */
  int getFunctionId();

  /**
   * This function is use to retrieve Function version with specific API Label version
   * @return function version.
   */
  default int getFunctionVersion() {
    // Implementations that do not override this report LEGACY_FUNC_DEFAULT_VERSION, which is 1.
    // Only a function type that carries a different version needs to override it.
    return LEGACY_FUNC_DEFAULT_VERSION;
  }

  /**
   * This function is use to retrieve Number of args with specific API Label args
   * @return the number of args
   */
  int getNumberOfArgs();

  /**
   * This function is use to retrieve Opcode with specific API Label Opcode
   * @return Opcode
   */
  String  getOpCode();

  /**
   * This function is use to retrieve Arg names with specific API Label Arg names
   * @return :Arg names
   */
  String[] getArgNames();
}
