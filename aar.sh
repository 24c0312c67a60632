#!/usr/bin/env bash
# Unpacks the AAR libraries that maven-dependency-plugin copied to target/aar/<kind>: their classes go into
# target/<classes folder>. For the app's own AARs (kind "main") Debian's aapt then links their resources with the
# app's and writes R.java for the app and each library package.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD kind=$1 out=$PWD/target/$2
mkdir -p "$out"
res=() pkgs=()
for aar in target/aar/"$kind"/*.aar; do
	dir=$top/${aar%.aar}
	rm -rf "$dir" && mkdir -p "$dir"
	(cd "$dir" && jar xf "$top/$aar")
	if [ -f "$dir/classes.jar" ]; then (cd "$out" && jar xf "$dir/classes.jar"); fi
	if [ -d "$dir/res" ]; then
		# aapt v1 rejects the short <id name="x"/> form that some libraries use.
		find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
		res+=(-S "$dir/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
[ "$kind" = main ] || exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
