package com.assaabloy.seos.access.util;

import com.assaabloy.seos.access.commands.Command;

/**
 * Interface for a Function for creating commands.
 *
 * @param <T> the type of response the command will receive
 * @param <R> the type of input the command creator will accept
 */
public interface CommandCreator<T, R> {

    /**
     * Creates a command of given input.
     *
     * @param input the type of input to create the command from
     * @return the command
     */
    Command<T> create(R input);
}
