package app.reflect

/**
 * [Metadata] 的 class 引用。
 */
internal val metadataClass: Class<Metadata> = Metadata::class.java

/**
 * 共享的锁对象。
 */
internal val lock: Any = Any()
