/*
 * Packs several unrelated one-argument callbacks into one function object. The case number picks a
 * branch, and each branch casts the two constructor values and the call argument to the types it
 * needs. Case 0 sets up a dependency container with the application context and a list of
 * definition modules. Cases 1 to 3 resolve methods, nested classes or enum entries, and package
 * classes for Java code in the reflection descriptors. Case 4 looks up type qualifiers, and any
 * other number builds enum entries of a deserialized class. A case number paired with the wrong
 * objects fails with ClassCastException on invoke.
 */
package app.aiservice.bridge

import app.di.Setup
import app.dsl.ModuleDsl
import app.enums.EnumEntryTable
import app.lambdas.SwitchThunk
import app.lookup.ClassRequest
import app.lookup.ScopeThunk
import app.modules.ContextModuleBlock
import app.timing.Timing
import com.motorola.aiservices.AiServicesApplication
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EnumEntrySyntheticClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope.KotlinClassLookupResult
import kotlin.reflect.jvm.internal.impl.load.java.lazy.resolveAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.findKotlinClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedAnnotations
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor

/** One-argument function whose behaviour is selected by [caseId]. */
class SwitchLambda(
    val caseId: Int,
    val target: Any?,
    val context: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Nothing is checked before the casts. Case 0 returns Unit, case 1 a list, and cases 2, 3 and
     * the default a descriptor or null. Case 4 returns qualifiers or null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {

            // Declares the Android context and loads the given modules
            0 -> {
            val koinApplication = p1 as Setup
            val application = target as AiServicesApplication
            val koin = koinApplication.container
            // The log calls are guarded, so message text is only built when level 2 is loggable.
            if (koin.logger.isLoggable(2)) {
                koin.logger.log(2, "[init] declare Android Context")
            }
            // The context module is loaded first with overriding allowed, so it is in place before
            // the caller's definitions.
            koin.loadModules(listOf(ModuleDsl.createModule(ContextModuleBlock(application, 0))), true)
            val definitions = context as List<*>
            if (koin.logger.isLoggable(2)) {
                // With logging on, this branch never calls loadModules itself. It hands the setup
                // object and list to the timed thunk, then logs the registry's total definition
                // count.
                val measureDuration1 = Timing.measureDuration(SwitchThunk(22, koinApplication, definitions))
                val defCount = koin.registry.definitions.size
                koin.logger.log(2, "loaded $defCount definitions - $measureDuration1 ms")
            } else {
                koin.loadModules(definitions, koinApplication.allowOverride)
            }
            Unit
        }

            // Methods found for an accessor name
            1 -> {
            val name = p1 as Name
            val simpleFunctionDescriptor = target as SimpleFunctionDescriptor
            // If the accessor descriptor already has the wanted name, it alone is returned and no
            // search runs. Otherwise supertype results come before those found by name in this
            // scope.
            if (simpleFunctionDescriptor.name == name) {
                listOf(simpleFunctionDescriptor)
            } else {
                val lazyJavaClassMemberScope = context as LazyJavaClassMemberScope
                val byName = lazyJavaClassMemberScope.searchMethodsByNameWithoutBuiltinMagic(name)
                lazyJavaClassMemberScope.searchMethodsInSupertypesWithoutBuiltinMagic(name) + byName
            }
        }

            // Nested class or enum entry of a Java class scope
            2 -> {
            val name = p1 as Name
            val lazyJavaClassMemberScope = target as LazyJavaClassMemberScope
            // A name found in q's set is resolved as a nested class. Otherwise r is checked for a
            // field of that name, and null means neither matched.
            if (lazyJavaClassMemberScope.q.invoke().contains(name)) {
                val lazyJavaResolverContext = context as LazyJavaResolverContext
                val javaClassFinder = lazyJavaResolverContext.components.finder
                val descriptor = lazyJavaClassMemberScope.m
                val classId = descriptor.classId!!
                // The nested id is the owner's id extended by this name, so a.b.Outer plus Inner
                // gives a.b.Outer.Inner. The !! above throws if the owner has no class id.
                val nestedClassId = classId.createNestedClassId(name)
                val jClass = lazyJavaClassMemberScope.n
                val findClass = javaClassFinder.findClass(JavaClassFinder.Request(nestedClassId, null, jClass))
                // A located nested class is reported to the classes tracker before it is returned.
                // A class the finder cannot find yields null.
                if (findClass != null) {
                    val descriptor2 = LazyJavaClassDescriptor(lazyJavaResolverContext, lazyJavaClassMemberScope.m, findClass)
                    lazyJavaResolverContext.components.javaClassesTracker.reportClass(descriptor2)
                    descriptor2
                } else {
                    null
                }
            } else {
                val javaField = lazyJavaClassMemberScope.r.invoke().get(name)
                if (javaField != null) {
                    val lazyJavaResolverContext2 = context as LazyJavaResolverContext
                    // The entry descriptor gets a lazy value from ScopeThunk case 2, with
                    // annotations and source taken from the Java field.
                    EnumEntrySyntheticClassDescriptor.create(lazyJavaResolverContext2.storageManager, lazyJavaClassMemberScope.m, name, lazyJavaResolverContext2.storageManager.createLazyValue(ScopeThunk(lazyJavaClassMemberScope, 2)), lazyJavaResolverContext2.resolveAnnotations(javaField), lazyJavaResolverContext2.components.sourceElementFactory.source(javaField))
                } else {
                    null
                }
            }
        }

            // Class lookup in a Java package scope
            3 -> {
            val request = p1 as ClassRequest
            val lazyJavaPackageScope = target as LazyJavaPackageScope
            // The id joins n's fqName with the requested name, so a.b and C give a.b.C.
            val classId2 = ClassId(lazyJavaPackageScope.n.fqName, request.name)
            val lazyJavaResolverContext3 = context as LazyJavaResolverContext
            val kotlinClassFinder = lazyJavaResolverContext3.components.kotlinClassFinder
            val javaClass = request.jClass
            // A Java class already in the request is used for the lookup instead of the computed
            // id.
            val result = if (javaClass != null) {
                kotlinClassFinder.findKotlinClassOrContent(javaClass)
            } else {
                kotlinClassFinder.findKotlinClassOrContent(classId2)
            }
            val kotlinJvmBinaryClass = result?.toKotlinJvmBinaryClass()
            val classId3 = kotlinJvmBinaryClass?.classId
            // Nested and local Kotlin binaries make the whole branch return null. A missing binary
            // or a top-level one goes on to resolution.
            if (classId3 == null || (!classId3.isNestedClass && !classId3.isLocal)) {
                when (val resolveKotlinBinaryClass = lazyJavaPackageScope.resolveKotlinBinaryClass(kotlinJvmBinaryClass)) {
                    is KotlinClassLookupResult.Found -> {
                        resolveKotlinBinaryClass.descriptor
                    }
                    is KotlinClassLookupResult.SyntheticClass -> {
                        // Synthetic classes give null rather than falling back to a Java class.
                        null
                    }
                    is KotlinClassLookupResult.NotFound -> {
                        // With no binary found, the Java class comes from the request or is looked
                        // up by id. The finder's class file content is passed along when it
                        // returned some.
                        val javaClass2 = (javaClass ?: lazyJavaResolverContext3.components.finder.findClass(JavaClassFinder.Request(classId2, (result as? KotlinClassFinder.Result.ClassFileContent)?.content)))
                        // A binary light class should have had a Kotlin binary. Both lookups are
                        // repeated only to fill the error message before throwing.
                        if (javaClass2?.lightClassOriginKind == LightClassOriginKind.BINARY) {
                            val kotlinJvmBinaryClass2 = lazyJavaResolverContext3.components.kotlinClassFinder.findKotlinClass(javaClass2)
                            val kotlinJvmBinaryClass3 = lazyJavaResolverContext3.components.kotlinClassFinder.findKotlinClass(classId2)
                            throw IllegalStateException("Couldn't find kotlin binary class for light class created by kotlin binary file\nJavaClass: $javaClass2\nClassId: $classId2\nfindKotlinClass(JavaClass) = $kotlinJvmBinaryClass2\nfindKotlinClass(ClassId) = $kotlinJvmBinaryClass3\n")
                        }
                        val fqName = javaClass2?.fqName
                        // Only a class whose parent name equals n's fqName is accepted. For a.b,
                        // the class a.b.C is kept, while a root name or a.b.c.D gives null.
                        if (fqName == null || fqName.isRoot || fqName.parent() != lazyJavaPackageScope.n.fqName) {
                            null
                        } else {
                            // javaClass2 cannot be null here, because a null fqName already
                            // returned null.
                            val descriptor3 = LazyJavaClassDescriptor(lazyJavaResolverContext3, lazyJavaPackageScope.n, javaClass2!!)
                            lazyJavaResolverContext3.components.javaClassesTracker.reportClass(descriptor3)
                            descriptor3
                        }
                    }
                }
            } else null
        }

            // Qualifiers for an index, falling back to the given function
            4 -> {
                val index = (p1 as Number).toInt()
                val typeEnhancementInfo = target as TypeEnhancementInfo
                // A qualifier stored in the map wins. Only when the map gives null for the index,
                // say index 0, is that index passed to the fallback function held in context.
                typeEnhancementInfo.map.get(index) ?: (context as (Int) -> JavaTypeQualifiers?).invoke(index)
            }

            // Enum entry of a deserialized class
            else -> {
            val name = p1 as Name
            val enumEntryClassDescriptor = target as EnumEntryTable
            // Only names present in entryProtos become entry descriptors; any other name gives
            // null.
            val enumEntryProto = enumEntryClassDescriptor.entryProtos.get(name)
                if (enumEntryProto != null) {
            val deserializedClassDescriptor = context as DeserializedClassDescriptor
            val createRuntimePurePlatformSuspendFromJavaMarker = deserializedClassDescriptor.c.storageManager
            // Annotations come from the storage manager and a SwitchThunk case 18 over this class
            // and the entry's proto. The entry has no source element.
            EnumEntrySyntheticClassDescriptor.create(createRuntimePurePlatformSuspendFromJavaMarker, deserializedClassDescriptor, name, enumEntryClassDescriptor.containerSource, DeserializedAnnotations(deserializedClassDescriptor.c.storageManager, SwitchThunk(18, deserializedClassDescriptor, enumEntryProto)), SourceElement.NO_SOURCE)
        } else {
            null
        }
    }
        }
    }
}
