/*
 * Result is an immutable pair of a value and an exception-typed error. hasError checks the error
 * alone, so a null value with a null error counts as success.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

public abstract class Result<ResultType, ErrorType extends Exception> {
    private final ResultType result;
    private final ErrorType error;

    protected Result(final ResultType result, final ErrorType error) {
        this.result = result;
        this.error = error;
    }

    public ResultType getResult() {
        return this.result;
    }

    public ErrorType getError() {
        return this.error;
    }

    public boolean hasError() {
        return this.error != null;
    }
}
