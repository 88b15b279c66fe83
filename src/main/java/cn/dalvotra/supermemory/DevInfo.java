/*
 * Holds four string properties describing a device (a label, a mount point, a path and a sysfs
 * path) with plain getters and setters and no validation, so each field stays null until its
 * setter is called.
 */
package cn.dalvotra.supermemory;

public class DevInfo {
        private String label;
        private String mount_point;
        private String path;
        private String sysfs_path;

        public String getLabel() {
                return label;
        }

        public String getMount_point() {
                return mount_point;
        }

        public String getPath() {
                return path;
        }

        public String getSysfs_path() {
                return sysfs_path;
        }

        public void setLabel(String label) {
                this.label = label;
        }

        public void setMount_point(String mount_point) {
                this.mount_point = mount_point;
        }

        public void setPath(String path) {
                this.path = path;
        }

        public void setSysfs_path(String sysfs_path) {
                this.sysfs_path = sysfs_path;
        }
}
