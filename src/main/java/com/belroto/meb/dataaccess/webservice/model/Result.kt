package com.belroto.meb.dataaccess.webservice.model

/**
 * The outcome of a call: a failure of type F or a success of type S.
 */
sealed class Result<out F, out S> {
    /** The failure, if this is one. */
    val failure: F? get() = (this as? Failure)?.value

    /** The success value, if this is one. */
    val success: S? get() = (this as? Success)?.value

    /**
     * A Failure is a Result<F, Nothing>, so by covariance it fits any Result<F, S>.
     */
    class Failure<out F>(val value: F) : Result<F, Nothing>()

    class Success<out S>(val value: S) : Result<Nothing, S>()

    /** Runs [block] with the failure, if this is one; returns this. */
    inline fun onFail(block: (F) -> Unit): Result<F, S> {
        if (this is Failure) block(value)
        return this
    }

    /**
     * The cast cannot fail: the sealed class has only Failure and Success.
     */
    inline fun <R> fold(onFail: (F) -> R, onSuccess: (S) -> R): R =
        if (this is Failure) onFail(value) else onSuccess((this as Success).value)

    /** Runs [block] with the success value, if this is one; returns this. */
    inline fun onSuccess(block: (S) -> Unit): Result<F, S> {
        if (this is Success) block(value)
        return this
    }
}

fun <S> S.asSuccess(): Result<Nothing, S> = Result.Success(this)

fun <F> F.asFailure(): Result<F, Nothing> = Result.Failure(this)

/**
 * The extension and this function would clash on the JVM as one static asSuccess(Object), so this
 * one gets its own name.
 */
@JvmName("successOf")
fun <S> asSuccess(value: S): Result<Nothing, S> = value.asSuccess()

@JvmName("failureOf")
fun <F> asFailure(value: F): Result<F, Nothing> = value.asFailure()
