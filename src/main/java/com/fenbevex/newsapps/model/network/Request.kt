/*
 * Defines string constants for building network requests: URL scheme prefixes, query and path
 * parameter keys, header names and one HTTP method name. The public values sit in Request's
 * companion object and its nested Method object. The top-level private copies hold the same
 * strings but are visible only inside this file.
 */
package com.fenbevex.newsapps.model.network

private const val HTTPS_PROTOCOL_ = "https://"
private const val HTTP_PROTOCOL_ = "http://"

private const val QUERY_CALL_LETTERS_KEY_ = "call_letters"
private const val PATH_TYPE_KEY_ = "type"
private const val QUERY_PATH_KEY_ = "path"
private const val QUERY_QUERY_KEY_ = "query"

private const val HEADER_AUTHORIZATION_ = "Authorization"
private const val HEADER_AUTHORIZATION_ALT_ = "auth"
private const val HEADER_X_API_KEY_ = "x-api-key"
/**
 * This value is a whole header line, name and value joined by a colon, not a bare header name like
 * the ones above it.
 */
private const val HEADER_CONTENT_TYPE_APPLICATION_JSON_ = "Content-Type: application/json"

class Request {
  object Method {
    const val DELETE = "DELETE"
  }

  companion object {
    const val HTTPS_PROTOCOL = "https://"
    const val HTTP_PROTOCOL = "http://"

    const val QUERY_CALL_LETTERS_KEY = "call_letters"
    const val PATH_TYPE_KEY = "type"
    const val QUERY_PATH_KEY = "path"
    const val QUERY_QUERY_KEY = "query"

    const val HEADER_AUTHORIZATION = "Authorization"
    const val HEADER_AUTHORIZATION_ALT = "auth"
    const val HEADER_X_API_KEY = "x-api-key"
    /**
     * As with its private twin, this is a complete "name: value" header line, so it cannot be used
     * where only a header name is expected.
     */
    const val HEADER_CONTENT_TYPE_APPLICATION_JSON = "Content-Type: application/json"
  }
}
