#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. target/sources: a tree of links to src/main/java, less the files named in pom.xml's excluded.sources
   (the first argument), for kotlinc and javac to read.
2. Unzips each AAR that Maven resolved (target/aar-main.txt, target/aar-test.txt) once under target/aars,
   and puts its classes in target/classes (test-only AARs in target/test-classes).
3. Merges the libraries' manifest entries into src/main/AndroidManifest.xml (target/merged), then runs
   Debian's aapt over src/main/res and the libraries' res: target/resources.ap_ and R.java for the app,
   for each library package with resources, and for com.calldorado.android.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
APP_PACKAGE = "com.ralrovo.speakcallername"
EXTRA_R_PACKAGES = ["com.calldorado.android"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "http://schemas.android.com/apk/res/android"


def link_sources(excluded):
    out = os.path.join(TARGET, "sources")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, SRC)
            if rel in excluded:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def read_paths(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unzip_aar(aar, classes_dir):
    folder = os.path.join(TARGET, "aars", os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    os.makedirs(classes_dir, exist_ok=True)
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith(".class"):
                        z.extract(member, classes_dir)
    return folder


def merge_manifest(aar_folders):
    ET.register_namespace("android", ANDROID)
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    tree = ET.parse(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
    root = tree.getroot()
    app = root.find("application")
    names = {e.get("{%s}name" % ANDROID) for e in root.iter()}
    for folder in aar_folders:
        path = os.path.join(folder, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", APP_PACKAGE)
        lib = ET.fromstring(text)
        for child in lib:
            if child.tag in ("uses-permission", "permission") and child.get("{%s}name" % ANDROID) not in names:
                root.insert(0, child)
        lib_app = lib.find("application")
        if lib_app is not None:
            for child in lib_app:
                name = child.get("{%s}name" % ANDROID)
                if name not in names:
                    app.append(child)
                    names.add(name)
                else:
                    # the same component in several libraries (Firebase's ComponentDiscoveryService): keep each one's meta-data
                    for same in app.findall("%s[@{%s}name='%s']" % (child.tag, ANDROID, name)):
                        known = {m.get("{%s}name" % ANDROID) for m in same.findall("meta-data")}
                        same.extend(m for m in child.findall("meta-data") if m.get("{%s}name" % ANDROID) not in known)
    out = os.path.join(TARGET, "merged", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out, encoding="utf-8", xml_declaration=True)
    return out


def run_aapt(manifest, aar_folders):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    packages = []
    for folder in aar_folders:
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            cmd += ["-S", res]
        r_txt = os.path.join(folder, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            lib = ET.parse(os.path.join(folder, "AndroidManifest.xml")).getroot().get("package")
            packages.append(lib)
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    for package in sorted(set(packages + EXTRA_R_PACKAGES) - {APP_PACKAGE}):
        dest = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, "w", encoding="utf-8") as f:
            f.write(re.sub(r"^package [\w.]+;", "package %s;" % package, text, count=1, flags=re.M))


def main():
    link_sources(set(sys.argv[1].split()) if len(sys.argv) > 1 else set())
    main_aars = read_paths("aar-main.txt")
    folders = [unzip_aar(aar, os.path.join(TARGET, "classes")) for aar in main_aars]
    for aar in read_paths("aar-test.txt"):
        if aar not in main_aars:
            unzip_aar(aar, os.path.join(TARGET, "test-classes"))
    run_aapt(merge_manifest(folders), folders)


if __name__ == "__main__":
    main()
