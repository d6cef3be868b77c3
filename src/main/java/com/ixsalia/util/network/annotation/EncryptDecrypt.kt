/*
 * Runtime-visible function annotation holding an encrypt flag (default true) and a type.
 */
package com.ixsalia.util.network.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class EncryptDecrypt(val encryptDecrypt: Boolean = true, val encryptType: Int)
