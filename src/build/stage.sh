#!/bin/sh
# Staged build (temporary): copies the source files listed in src/build/staged.txt into
# target/staged, the build's source folder, until every file of src/main/java compiles.
set -eu
rm -rf target/staged && mkdir -p target/staged
cd src/main/java
grep -v '^#' ../../build/staged.txt | grep . | while read -r f; do
  for g in $f; do mkdir -p "../../../target/staged/$(dirname "$g")" && cp "$g" "../../../target/staged/$g"; done
done
