/*
 * Enumerates kinds of zip archive record, including ZIP64 and AES entries; the constants hold no
 * signature values.
 */
package app.zip;

/**
 * Zip header types.
 */
public enum ZipHeaderType {
    LOCAL_FILE_HEADER,
    EXTRA_DATA_RECORD,
    CENTRAL_DIRECTORY,
    END_OF_CENTRAL_DIRECTORY,
    TEMPORARY_SPANNING_MARKER,
    DIGITAL_SIGNATURE,
    ARCEXTDATREC,
    SPLIT_ZIP,
    ZIP64_END_CENTRAL_DIRECTORY_LOCATOR,
    ZIP64_END_CENTRAL_DIRECTORY_RECORD,
    ZIP64_EXTRA_FIELD_SIGNATURE,
    AES_EXTRA_DATA_RECORD
}
