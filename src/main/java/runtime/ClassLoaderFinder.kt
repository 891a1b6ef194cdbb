/*
 * Finds compiled Kotlin classes through a given ClassLoader and serves built-ins metadata as
 * resources. Both findKotlinClass overloads turn a name into a loadable class name and load the
 * class. They wrap it only when ReflectKotlinClass.create accepts it, and otherwise return null.
 */
package runtime

import builtinnames.BUILT_INS_PACKAGE
import builtins.BuiltInSerializerProtocol
import builtins.ClassLoaderResourceLoader
import classfinder.KotlinClassFinder
import classloading.loadClassOrNull
import javastructure.JavaClass
import names.ClassId
import names.FqName
import java.io.InputStream

class ClassLoaderFinder(val classLoader: ClassLoader) : KotlinClassFinder {
    private val resourceLoader = ClassLoaderResourceLoader()

    override fun findKotlinClass(classId: ClassId): KotlinClassFinder.Result.KotlinClass? {
        // A root package adds no prefix, so the name gets no leading dot.
        val fqClassPrefix =
                if (!classId.packageFqName.isRoot) classId.packageFqName.toString() + "." else ""
        var fqClassNameLocal = classId.relativeClassName.asString()
        // Nested classes use '$' in binary names. For example, package a.b with relative name
        // Outer.Inner loads a.b.Outer$Inner.
        val fqClassName = fqClassNameLocal.replace('.', '$')
        val fqName = fqClassPrefix + fqClassName

        classLoader.loadClassOrNull(fqName)?.let { klass ->
            val kotlinClass: ReflectKotlinClass? = ReflectKotlinClass.create(klass)
            if (kotlinClass != null) {
                return KotlinClassFinder.Result.KotlinClass(kotlinClass)
            }
        }

        return null
    }

    override fun findKotlinClass(javaClass: JavaClass): KotlinClassFinder.Result.KotlinClass? {
        // The qualified name is used exactly as given, with no '$' replacement. A JavaClass with
        // no fqName gives null.
        javaClass.fqName?.let { fqName ->
          classLoader.loadClassOrNull(fqName.asString())?.let { klass ->
            ReflectKotlinClass.create(klass)?.let { kotlinClass ->
              return KotlinClassFinder.Result.KotlinClass(kotlinClass)
            }
          }
        }
        return null
    }

    override fun findBuiltInsData(packageFqName: FqName): InputStream? {
        // Only packages under BUILT_INS_PACKAGE can have built-ins data, and the resource path is
        // derived from the package name.
        return if (packageFqName.startsWith(BUILT_INS_PACKAGE)) {
            resourceLoader.getResourceAsStream(
                BuiltInSerializerProtocol.getBuiltInsFilePath(packageFqName)
            )
        } else {
            null
        }
    }
}
