package com.pelvador.vhalllive;

/**
 * Constants of the live engine that LiveParam implements; LiveParam reads none of them.
 */
public interface Constants {
}
