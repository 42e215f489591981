package com.pelvador.vhalllive;

/**
 * File helper of the live engine; VideoDecoder only holds a field of this type.
 */
public class FileUtil {
}
