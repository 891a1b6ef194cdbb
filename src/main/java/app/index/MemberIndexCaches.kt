/*
 * Bundles a name resolver with a set of memoized lookups over serialized metadata. Each lookup
 * maps a proto key, such as a class, package, member owner, function key or enum owner, to the
 * messages stored for it. The class computes nothing itself: callers reach the data by invoking
 * these functions with a key. Being open, it can be subclassed to add further lookups alongside
 * these.
 */
package app.index

import metadata.ProtoClass
import metadata.ProtoClassId
import metadata.ProtoEnumOwner
import metadata.ProtoFunctionKey
import metadata.ProtoMemberOwner
import metadata.ProtoMessage
import metadata.ProtoPackage
import metadata.ProtoPackageFragment
import metadata.ProtoTypeAliasOwner
import metadata.ProtoValueParameterOwner
import serialization.NameResolver
import serialization.StorageManager

/**
 * Of the exposed lookups, typeIndex alone may yield null; all the others return lists.
 */
open class MemberIndexCaches(val nameResolver: NameResolver,
        nameIndex: StorageManager.MemoizedFunction<ProtoClassId, Int>,
        val constructorList: StorageManager.MemoizedFunction<ProtoClass, List<ProtoMessage>>,
        val functionList: StorageManager.MemoizedFunction<ProtoPackage, List<ProtoMessage>>,
        val propertyList: StorageManager.MemoizedFunction<ProtoPackageFragment, List<ProtoMessage>>,
        val memberFunctionList: StorageManager.MemoizedFunction<ProtoMemberOwner, List<ProtoMessage>>,
        val memberPropertyList: StorageManager.MemoizedFunction<ProtoMemberOwner, List<ProtoMessage>>,
        val extensionFunctionList: StorageManager.MemoizedFunction<ProtoMemberOwner, List<ProtoMessage>>,
        val functionIndex: StorageManager.MemoizedFunction<ProtoFunctionKey, List<ProtoMessage>>,
        val typeIndex: StorageManager.MemoizedFunction<ProtoMemberOwner, ProtoMessage.Info.Entry?>,
        val typeAliasList: StorageManager.MemoizedFunction<ProtoTypeAliasOwner, List<ProtoMessage>>,
        val enumEntryList: StorageManager.MemoizedFunction<ProtoEnumOwner, List<ProtoMessage>>,
        val valueParameterList: StorageManager.MemoizedFunction<ProtoValueParameterOwner, List<ProtoMessage>>,
)
