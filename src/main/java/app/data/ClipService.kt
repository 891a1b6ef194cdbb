/*
 * Declares the operations callers use on clips, entries, groups, links, fields, slots, sources and
 * providers, with no state or logic of its own. Because it extends ClipMatcher, an implementer
 * must also supply matches(first, second). Results come back as Boolean flags, Int orders or
 * positions, IdSet or ProviderResult values, or copies and lookups of the model types.
 */
package app.data

import app.compare.ClipCompare
import app.compare.SourceCompare
import app.filter.FilterResult
import app.model.ClipInfo
import app.model.ClipMeta
import app.model.EntryFlow
import app.model.EntryState
import app.model.IdSet
import app.model.ProviderResult
import app.model.SlotResult

interface ClipService : ClipMatcher {

    fun copyClip(clip: Clip): Clip

    fun isItemValid(item: ClipItem): Boolean

    fun loadClip(clip: Clip): ProviderResult

    fun getEntryInfo(entry: ClipEntry): ClipInfo

    fun getClipItems(clip: Clip): ClipCollection

    fun getSourceCompare(source: ClipSource): SourceCompare

    fun isGroupVisible(group: ClipGroup): Boolean

    fun isGroupEnabled(group: ClipGroup): Boolean

    fun isClipValid(clip: Clip): Boolean

    fun isEntryValid(entry: ClipEntry): Boolean

    fun isSameGroup(
        link: ClipLink,
        group: ClipGroup
    ): Boolean

    /**
     * The nullable return means the caller must handle the case where no item exists at index.
     */
    fun getItemAt(collection: ClipCollection, index: Int): ClipItem?

    fun isClipLocked(clip: Clip): Boolean

    fun isGroupLocked(group: ClipGroup): Boolean

    /**
     * The raw ArrayList<*> lets any element type through, so the compiler does not constrain what
     * the list holds.
     */
    fun buildResult(ids: ArrayList<*>): IdSet

    fun isEntryReady(entry: ClipEntry): Boolean

    fun getGroupEntries(group: ClipGroup): Collection<ClipEntry>

    fun getItemResult(item: ClipItem): IdSet

    fun isGroupHidden(group: ClipGroup): Boolean

    /**
     * Unlike getItemAt and getEntryItem, this lookup declares a non-null ClipItem.
     */
    fun getClipItem(clip: Clip, order: Int): ClipItem

    fun countItems(items: ClipCollection): Int

    fun getEntryState(entry: ClipEntry): EntryState

    fun isClipSearchable(clip: Clip): Boolean

    fun getItemPosition(item: ClipItem): Int

    fun getGroupOrder(group: ClipGroup): Int

    fun isClipShared(clip: Clip): Boolean

    /**
     * loadField, loadEntry, resolveField, refreshEntry, clearEntry, resolveClip, loadClip and
     * loadProvider all report their outcome as a ProviderResult.
     */
    fun loadField(field: ClipField): ProviderResult

    fun loadEntry(entry: ClipEntry): ProviderResult

    fun resolveField(field: ClipField): ProviderResult

    fun isGroupEmpty(group: ClipGroup): Boolean

    fun getClipInfo(clip: Clip): ClipInfo

    fun getLinkOrder(link: ClipLink): Int

    fun refreshEntry(entry: ClipEntry): ProviderResult

    fun getClipCompare(clip: Clip): ClipCompare

    fun resolveClip(clip: Clip, flag: Boolean): ProviderResult

    fun getClipKeys(clip: Clip): Set<*>

    fun toSource(clip: Clip): ClipSource

    /**
     * Nullable like getItemAt, so an absent item at order must be handled by the caller.
     */
    fun getEntryItem(entry: ClipEntry, order: Int): ClipItem?

    fun isClipPinned(clip: Clip): Boolean

    fun clearEntry(entry: ClipEntry): ProviderResult

    fun isEntryEmpty(entry: ClipEntry): Boolean

    fun isEntryLinked(entry: ClipEntry): Boolean

    /**
     * This is the only declared method with no return value, so its effect can only be seen
     * through later queries.
     */
    fun attachGroup(
        clip: Clip,
        group: ClipGroup
    )

    fun isSourceEmpty(source: ClipSource): Boolean

    fun isEntryEnabled(entry: ClipEntry): Boolean

    fun isGroupSelected(group: ClipGroup): Boolean

    fun getClipMeta(clip: Clip): ClipMeta

    fun isGroupPublic(group: ClipGroup): Boolean

    fun getSourceResult(source: ClipSource): IdSet

    fun getSlotResult(slot: ClipSlot): SlotResult

    /**
     * Nullable, so a source may come back with no bucket.
     */
    fun getSourceBucket(source: ClipSource): ClipBucket?

    fun isClipArchived(clip: Clip): Boolean

    fun loadProvider(provider: ClipProvider): ProviderResult

    fun groupsMatch(first: ClipGroup, second: ClipGroup): Boolean

    fun getGroupLink(group: ClipGroup, order: Int): ClipLink

    fun copyEntry(entry: ClipEntry): ClipEntry

    fun getEntryResult(entry: ClipEntry): IdSet

    fun applyFilter(filter: ClipFilter): FilterResult

    fun getEntryFlow(entry: ClipEntry): EntryFlow

    fun isClipDeleted(clip: Clip): Boolean

    fun getEntryOrder(entry: ClipEntry): Int

    fun isSourceOpen(source: ClipSource): Boolean

}
