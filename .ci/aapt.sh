#!/usr/bin/env bash
# Makes R (app package plus the library packages that use R) and the resources package with aapt.
set -e
r_dir=$1; aapt_dir=$2; framework=$3
cd "$(dirname "$0")/.."
mkdir -p "$r_dir" "$aapt_dir"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I "$framework" -J "$r_dir" \
  --extra-packages com.dc.angry.lib_ad_dc:com.dc.angry.plugin_dc_protocol:com.dc.angry.plugin_push_firebase \
  -F "$aapt_dir/resources.ap_"
# The first commit holds the app's Manifest class already; aapt's copy would clash with it.
rm -f "$r_dir/com/welvilia/google/hk/wansuiye/Manifest.java"
