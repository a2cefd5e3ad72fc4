package com.fenbevex.newsapps.utils.login

/** No network: the userhub host could not be resolved. */
class NoInternetException : Exception()

/** Sign in refused: wrong email or password (401). */
class SignInException : Exception()

/** Sign in refused for this account (403). */
class SignInUnauthorizedException : Exception()

/** No account for the email (404). */
class UserNotFoundException : Exception()

/** The password does not meet the registration rules. */
class RegisterInvalidPasswordException : Exception()

/** Registration rejected the email or password (400-402). */
class RegisterUnauthorizedException : Exception()

/** Registration refused (403). */
class RegisterForbiddenException : Exception()

/** The password and its confirmation differ. */
class PasswordMismatchException : Exception()

/** Any other HTTP failure; the message is shown as is. */
class StatusCodeException(message: String) : Exception(message)
