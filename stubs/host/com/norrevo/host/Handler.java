/*
 * Part of the backend stand-in (stubs/host, test sources): what a path is answered with.
 */
package com.norrevo.host;

/**
 * Answers one request. The returned value is the envelope's "data" (a Gson element, a map, a
 * list or a string); a {@link Reply} is sent as it is; an {@link ApiError} answers an error envelope.
 */
public interface Handler {
    Object handle(Req r) throws Exception;
}
