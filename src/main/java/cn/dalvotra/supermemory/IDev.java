/*
 * Declares two accessors, each returning a DevInfo: external and internal.
 */
package cn.dalvotra.supermemory;

interface IDev
{
    DevInfo getExternalInfo();
    DevInfo getInternalInfo();
}
